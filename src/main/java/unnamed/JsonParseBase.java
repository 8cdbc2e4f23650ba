package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据实体基类
 */
public abstract class JsonParseBase {

    private String source = "";

    /**
     * 解析JONObject数据
     *
     * @param o JONObject数据
     * @throws JSONException
     */
    public void parse(JSONObject o) throws JSONException {
        // Fields are parsed before source is saved. A null object still reaches parseFields but
        // leaves source unchanged, and a parse exception skips the save.
        this.parseFields(o);
        if (o != null) {
            source = o.toString();
        }

    }

    /**
     * 解析JONObject数据实现接口
     *
     * @param o JONObject数据
     * @throws JSONException
     */
    protected abstract void parseFields(JSONObject o) throws JSONException;

}
