/*
 * An immutable, serializable holder for two values, with a helper that splits pairs into two
 * parallel lists.
 */
package app.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pair <Key, Value> implements Serializable{
    public static final long serialVersionUID = 6568687317562779553L;

    public Pair(Key key, Value value) {
        this.first = key;
        this.second = value;
    }

    public final Key first;
    public final Value second;

    /**
     * Entry i of the keys list and entry i of the values list come from the same pair. A null
     * array or a null element throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static <Key, Value> Pair<List<Key>, List<Value>> unzipPairs(Pair<Key, Value>... pairs)
    {
        List<Key> keys = new ArrayList<>(pairs.length);
        List<Value> values = new ArrayList<>(pairs.length);

        for (Pair<Key, Value> pair : pairs) {
            keys.add(pair.first);
            values.add(pair.second);
        }

        return new Pair<>(keys, values);
    }
}
