// Stand-in for a copy of Gson kept under its own package: hands on to the real Gson.
package copy.google.json;

import com.google.gson.Gson;

public class JSON {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
