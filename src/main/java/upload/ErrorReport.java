/*
 * Collects the outcome of processing uploaded rows: each row as a column-to-value map, plus error
 * entries holding a name, numeric code and message. The getters return the live lists, so callers
 * add to them directly.
 */
package upload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorReport {
    public List<Map<String, Object>> rows = new ArrayList<>();
    public List<ErrMsg> errors = new ArrayList<>();

    public List<ErrMsg> getErrors() {
        return errors;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public static class ErrMsg {
        public String name;
        public int errCode;
        public String errMsg;

        @Override
        public String toString() {
            return "ErrMsg{" +
                    "name='" + name + '\'' +
                    ", errCode=" + errCode +
                    ", errMsg='" + errMsg + '\'' +
                    '}';
        }
    }
}
