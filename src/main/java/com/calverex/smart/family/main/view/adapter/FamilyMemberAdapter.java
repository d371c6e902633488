/*
 * Binds family members to rows showing an avatar, a name and an optional account line. Row taps
 * are reported to an OnItemClickListener with the member and its current adapter position. Avatars
 * load from the member's head URL or, when that is empty, from a default drawable whose URI a
 * dynamic drawable service may replace. The member list is replaced by reference through
 * notifyDataSetChanged(List) or the two-argument constructor.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder> {


	private Context mContext;
	private  List<MemberBean> members;
	private OnItemClickListener mListener;

	/**
	 * Looked up once per adapter through MicroContext. When it is null, the default avatar always
	 * comes straight from its resource id.
	 */
	private AbsDynamicDrawableService dynamicDrawableS = (AbsDynamicDrawableService)MicroContext.findServiceByInterface(AbsDynamicDrawableService.class.getName());

	public FamilyMemberAdapter(Context context, List<MemberBean> memberBeans) {
		mContext = context;
        this.members = memberBeans;
	}

	public FamilyMemberAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getItemCount() {
		// The one-argument constructor leaves the list null, so the adapter shows no rows until a
		// list is supplied.
		return members == null ? 0 : members.size();
	}

	public void notifyDataSetChanged(List<MemberBean> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	public void setOnItemClick(OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull final MemberViewHolder holder, int position) {
		final MemberBean memberBean = members.get(position);

		if (TextUtils.isEmpty(memberBean.getHeadUrl())) {

			int resId = R.drawable.personal_user_icon_default;
			Uri uri = UriUtil.getUriForResourceId(resId);
			// When the service exists it may supply a replacement URI for the default avatar. A
			// null answer falls back to the plain resource URI, so the view always receives a URI.
			if (dynamicDrawableS != null) {
				uri = dynamicDrawableS.swapRes2Uri(resId);
				if (uri == null) {
					uri = UriUtil.getUriForResourceId(resId);
				}
			}
            holder.mIvHeadIcon.setImageURI(uri);
        } else {
            holder.mIvHeadIcon.setImageURI(Uri.parse(memberBean.getHeadUrl()));
        }

		holder.tv_member_name.setText(memberBean.getMemberName());
		// An empty or null account hides the line, so a recycled row does not keep a previous
		// member's account.
		if (!TextUtils.isEmpty(memberBean.getAccount())) {
			holder.tv_member_account.setVisibility(View.VISIBLE);
			holder.tv_member_account.setText(memberBean.getAccount());
		} else {
			holder.tv_member_account.setVisibility(View.GONE);
		}
		// A new listener is set on every bind. It captures the member bound here but asks the
		// holder for its adapter position at click time, which can differ from the bind position
		// after the list changes.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(memberBean, holder.getAdapterPosition());
				}
			}
		});
	}

	@NonNull
	@Override
	public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new MemberViewHolder(View.inflate(mContext, R.layout.family_recycle_item_member, null));
	}

	public final class MemberViewHolder extends RecyclerView.ViewHolder {

		private SimpleDraweeView mIvHeadIcon;
		private TextView tv_member_name;
		private TextView tv_member_account;

		private TextView tv_admin;
		private ImageView iv_arrow;

		private MemberViewHolder(View itemView) {
			super(itemView);
			mIvHeadIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_head_icon);
			tv_member_name = (TextView) itemView.findViewById(R.id.member_name);
            tv_member_account = (TextView) itemView.findViewById(R.id.member_account);
			tv_admin = (TextView) itemView.findViewById(R.id.tv_admin);
			iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
			// The admin label and arrow are hidden for every row at creation, and nothing in this
			// adapter shows them again.
			itemView.setBackgroundResource(R.drawable.family_selector_normal);

			tv_admin.setVisibility(View.GONE);
			iv_arrow.setVisibility(View.GONE);
		}

	}

	public interface OnItemClickListener {
		void onItemClick(MemberBean memberBean, int position);
	}
}
