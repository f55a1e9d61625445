/*
 * Request for one page of messages of a given type: msgType picks the type and the nested
 * PageBeanBean gives the page number and page size.
 */
package lormeren.kjyxgs.cn.inspection.bean;

public class AllMsgMoreListRequestBody {
    private int msgType;
    private PageBeanBean pageBean;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPageBean(PageBeanBean pageBean) {
        this.pageBean = pageBean;
    }

    /**
     * Has the same two fields as PageBean but is its own nested type.
     */
    public static class PageBeanBean {
        private int page;
        private int limit;

        public void setPage(int page) {
            this.page = page;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
