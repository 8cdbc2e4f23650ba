package unnamed;

public interface RemoteKeyListener {

	void onEdit(String name, String index);

	void onAdd(String name, String index);
}
