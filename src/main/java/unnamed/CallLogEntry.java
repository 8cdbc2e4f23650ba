/*
 * Holds one call record parsed from JSON, with every field kept as a string. parseFields, reached
 * through the base class's parse, copies each known key through its setter, and equality and
 * hashing rest on id alone, so two entries with the same id count as one in a HashSet.
 */
package unnamed;

import org.json.JSONObject;

public class CallLogEntry extends JsonParseBase {

    public final String dateKey = "date";//日期Key

    public final String durationKey = "duration";//通话时间Key

    public final String idKey = "id";//ID的key

    private final String newKey = "new";

    private final String numberKey = "number";//电话号码Key

    private final String typeKey = "type";//通话类型key

    private String date;

    private String duration;

    private String id;

    private String isNew;

    private String number;

    private String type;

    public CallLogEntry() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    protected void parseFields(JSONObject object) {
        // A null object leaves every field as it was.
        if (object != null) {
            // isNull is true both for a missing key and for a JSON null, so either case skips the
            // setter and keeps the earlier value; optString turns non-string values into text, so
            // a duration of 60 is stored as "60".
            if (!object.isNull(dateKey)) {
                setDate(object.optString(dateKey, ""));
            }
            if (!object.isNull(durationKey)) {
                setDuration(object.optString(durationKey, ""));
            }
            if (!object.isNull(idKey)) {
                setId(object.optString(idKey, ""));
            }
            if (!object.isNull(newKey)) {
                setIsNew(object.optString(newKey, ""));
            }
            if (!object.isNull(numberKey)) {
                setNumber(object.optString(numberKey, ""));
            }
            if (!object.isNull(typeKey)) {
                setType(object.optString(typeKey, ""));
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Only id is compared: two entries with id "7" but different numbers or dates are equal, and
     * two entries whose ids are both null are equal too.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CallLogEntry other = (CallLogEntry) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing id alone, with 0 for a null id, so equal entries always share
        // a hash.
        return id == null ? 0 : id.hashCode();
    }
}
