/*
 * Maps the two widget card sizes, small (code 0) and medium (code 1), to a layout resource id and
 * a card provider class. The static lookups take a numeric size code and return the matching
 * layout id or provider class.
 */
package app.filemanager.widget;

import com.hihonor.honorcloud.view.widget.card.FileManagerCardProvider;
import com.hihonor.honorcloud.view.widget.card.FileManagerCardProviderM;
import com.hihonor.honorcloud.view.widget.card.FileManagerParentCardProvider;

import app.res3.LayoutIds;

public enum CardSize {
  CARD_S(0, LayoutIds.filemanager_widget_layout_s, FileManagerCardProvider.class),
  CARD_M(1, LayoutIds.filemanager_widget_layout_m, FileManagerCardProviderM.class);

  public int cardSize;
  public Class<? extends FileManagerParentCardProvider> providerClass;
  public int layoutId;

  CardSize(int size, int layout, Class<? extends FileManagerParentCardProvider> provider) {
    this.layoutId = layout;
    this.cardSize = size;
    this.providerClass = provider;
  }

  public static int getCardLayoutId(int cardSize) {
    if (cardSize == CARD_S.getCardSize()) {
      return CARD_S.getLayoutId();
    } else {
      return CARD_M.getLayoutId();
    }
  }

  public static Class<? extends FileManagerParentCardProvider> getCardProviderBySize(int size) {
    if (size == CARD_S.getCardSize()) {
      return CARD_S.getCardProvider();
    } else {
      return CARD_M.getCardProvider();
    }
  }

  public Class<? extends FileManagerParentCardProvider> getCardProvider() {
    return this.providerClass;
  }

  public int getCardSize() {
    return this.cardSize;
  }

  public int getLayoutId() {
    return this.layoutId;
  }
}
