/*
 * The screen name is read with getExtra().getCustomdata(). getExtra returns null when the body has
 * no extra, so check it before calling getCustomdata.
 */
package lormeren.kjyxgs.cn.inspection.bean;

/**
 * A push notification's body: its extra customdata names the screen to open.
 */
public class MiPushTestActResponse {
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {
        private String customdata;

        public String getCustomdata() {
            return customdata;
        }
    }
}
