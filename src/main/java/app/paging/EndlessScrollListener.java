/*
 * Scroll listener that calls loadMore when the adapter's last item comes into view, unless the
 * subclass reports a load in progress or the last page reached. onScrolled fires on every scroll
 * step, so a subclass must report loading from the moment it starts a fetch, or each step starts
 * another request.
 */
package app.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

	public LinearLayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		// Returns -1 when no child is laid out, which the check below excludes. For example, 9
		// visible items from position 21 out of 30 gives 21 + 9 = 30, which triggers loadMore.
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

		if (isLoading() || isLastPage()) {
			return;
		}

		// Request the next page once the end of the list has been reached
		if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
			loadMore();
		}
	}

	public abstract void loadMore();

	public abstract boolean isLastPage();

	public abstract boolean isLoading();

}
