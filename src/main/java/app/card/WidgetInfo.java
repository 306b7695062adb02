package app.card;

import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean;
import com.hihonor.honorcloud.view.widget.card.utils.WidgetConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * One placed home-screen widget as the widget table stores it: its id, card size, source type
 * (smart or customized) and its folder slots.
 */
public class WidgetInfo {
    private int widgetId = WidgetConstants.WIDGET_INVALID_VALUE;
    private int cardSize;
    private int sourceType;
    private List<FolderInfo> folderList = new ArrayList<>();

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getCardSize() {
        return cardSize;
    }

    public void setCardSize(int cardSize) {
        this.cardSize = cardSize;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public List<FolderInfo> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<FolderInfo> folderList) {
        this.folderList = folderList;
    }

    /**
     * One slot of a widget: the folder or source it opens. The same as the card bean's source
     * folder.
     */
    public static class FolderInfo extends WidgetBean.SourceFolder {
        private static final long serialVersionUID = 1L;

        public FolderInfo(int folderType, String folderName, String packageName) {
            super(folderType, folderName, packageName);
        }

        public FolderInfo(int index, int folderType, String folderName, String packageName) {
            super(index, folderType, folderName, packageName);
        }
    }
}
