package app.presenter;

import com.hihonor.honorcloud.presenter.base.BaseView;

public class ViewHolder<V extends BaseView> {
	public V view;

	public void setView(V view) {
		this.view = view;
	}

	/**
	 * remove link between component and presenter
	 */
	public void detachView() {
		// After detaching, view is null, so callers must check it before use.
		view = null;
	}
}
