/*
 * Holds one shared, eagerly created instance whose SourceBean list is replaced as a whole by
 * setSourceBeans and read through the public field.
 */
package app.files.ops;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.util.ArrayList;

public class SourceBeanHolder {
    public static final SourceBeanHolder INSTANCE = new SourceBeanHolder();
    public ArrayList<SourceBean> sourceBeans;

    public static SourceBeanHolder getInstance() {
        return INSTANCE;
    }

    public void setSourceBeans(ArrayList<SourceBean> sourceBeans) {
        this.sourceBeans = sourceBeans;
    }
}
