/*
 * Builds JSON request bodies for HTTP calls: the two map builders put their arguments under fixed
 * keys, and paramToRequest turns any such map into JSON with Gson and wraps it in an OkHttp body
 * typed as UTF-8 JSON.
 */
package app.dialog3;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ParamBuilder {

    public static RequestBody paramToRequest(Map<String, Object> paramMap) {
        Gson jsonSerializer = new Gson();
        // Gson leaves out map entries whose value is null by default, so a null token or id
        // produces a body without that key.
        String alRaw = jsonSerializer.toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), alRaw);
    }

    public static Map setAutoLogin(String refreshToken, String rnd) {
        Map alMap = new HashMap();
        alMap.put("refreshToken", refreshToken);
        alMap.put("rnd", rnd);
        return alMap;
    }

    public static Map setWithDraw(String encryptId, String encryptPassword) {
        Map alMap = new HashMap();
        alMap.put("encryptId", encryptId);
        alMap.put("encryptPassword", encryptPassword);
        return alMap;
    }
}
