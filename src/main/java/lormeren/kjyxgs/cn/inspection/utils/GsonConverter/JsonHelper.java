/*
 * Tests whether text parses as a JSON array with Gson; parse failures answer false instead of
 * throwing.
 */
package lormeren.kjyxgs.cn.inspection.utils.GsonConverter;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JsonHelper {

    /** Whether the text is a JSON array. */
    public static boolean isJsonArray(String text) {
        try {
            return JsonParser.parseString(text).isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
