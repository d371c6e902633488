/*
 * Routes list callbacks back into a CloudProjectListActivity: holder binding goes to its static g
 * method and text item clicks go to its static f method, each with the activity as the first
 * argument.
 */
package cloudproject;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.cloud.project.activity.CloudProjectListActivity;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;

public final class CloudProjectListListener implements OnTextItemClickListener, BaseUIDelegate.HolderViewListener {
    public final CloudProjectListActivity activity;

    public CloudProjectListListener(CloudProjectListActivity cloudProjectListActivity) {
        this.activity = cloudProjectListActivity;
    }

    @Override
    public void onGetHolder(RecyclerView.ViewHolder viewHolder, IUIItemBean itemBean) {
        // Only empty-state rows are expected here; any other holder or bean type throws
        // ClassCastException.
        CloudProjectListActivity.g(this.activity, (EmptyViewHolder) viewHolder, (EmptyBean) itemBean);
    }

    @Override
    public void onItemClick(Object item) {
        // The click payload must be a TextBean.
        CloudProjectListActivity.f(this.activity, (TextBean) item);
    }
}
