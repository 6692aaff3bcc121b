package app.dialog3;

import java.util.HashMap;
import java.util.Map;

import app.auth.u_2;
import app.auth.z_2;

public class ParamBuilder {

    public static z_2 paramToRequest(Map<String, Object> paramMap) {
        t1.f_2 jsonSerializer = new t1.f_2();
        String alRaw = jsonSerializer.toJson(paramMap);
        // The body is the serialized map, sent with the JSON media type and UTF-8 charset.
        return z_2.create(u_2.parse("application/json; charset=utf-8"), alRaw);
    }

    public static Map setAutoLogin(String refreshToken, String rnd) {
        // HashMap stores null arguments as null values.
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
