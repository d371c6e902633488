/*
 * Turns a flat list of message beans into the rows a RecyclerView shows: an optional header, a day
 * row before each run of messages that share a day and month, the messages themselves, and one
 * trailing day row. mOriginalList holds only message beans and is the source for selection and
 * deletion. mList is rebuilt from it by changeData whenever data is set, added or bulk-deleted,
 * while read-state changes and single deletions edit the lists in place. Edit mode and checked
 * flags live on the beans, clicks in edit mode toggle them, and the selected count is pushed to
 * onItemSelectedListener. Each notify helper sets isAnim before it notifies, so the binds that
 * follow read that value.
 */
package com.calverex.smart.message.base.adapter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes stored on each MessageStatusBean and returned by getItemViewType; TYPE_DAY
     * also marks group boundaries and the trailing end row.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MESSAGE = 2;
    public static final int TYPE_MESSAGE_NOTIFY = 3;

    public static final int TYPE_MESSAGE_ALARM = 4;
    public static final int TYPE_MESSAGE_GROUP = 5;
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_MESSAGE_MARKETING = 7;

    /**
     * Displayed rows derived from mOriginalList; row 0 is the header only when a non-null title
     * was set.
     */
    private List<MessageStatusBean> mList = new ArrayList<>();
    /**
     * Message beans only, never header or day rows; setData stores the caller's list object itself
     * here rather than a copy.
     */
    private List<MessageStatusBean> mOriginalList = new ArrayList<>();

    private CharSequence mTitle;
    private Handler mHandler;
    /**
     * Changed step by step in selectItem, set outright by selectAll and clearItemCountSelected,
     * and recounted from checked flags in changeData, which does not report it.
     */
    private int mItemCountSelected;
    private OnItemClickListener mOnClickListener;
    private onItemSelectedListener mOnItemSelectedListener;

    private OnBindViewListener mOnBindViewListener;

    /**
     * Read by every bindView call and left at whatever value the last notify helper set.
     */
    public boolean isAnim = false;

    /**
     * mHandler must be non-null, because selection and edit toggles post their refresh through it.
     */
    public MessageListAdapter(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // TYPE_MESSAGE_GROUP and any unrecognised type fall to the group holder; plain and notify
        // messages share one holder.
        switch (i){
            case TYPE_DAY:
                return DayViewHolder.create(viewGroup);
            case TYPE_MESSAGE:
            case TYPE_MESSAGE_NOTIFY:
                return MessageViewHolder.create(viewGroup);
            case TYPE_HEADER:
                return HeaderViewHolder.create(viewGroup);
            case TYPE_MESSAGE_ALARM:
                return MessageReportViewHolder.create(viewGroup);
            case TYPE_MESSAGE_MARKETING:
                return MessageMarketingViewHolder.create(viewGroup);
            default:
                return MessageGroupViewHolder.create(viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        MessageStatusBean bean = mList.get(pos);
        final int type = getItemViewType(pos);
        switch (type){
            case TYPE_DAY:
                DayViewHolder dayViewHolder= (DayViewHolder) viewHolder;
                dayViewHolder.bindView(bean, pos, this.isAnim);

                // Only the day row at position 1, the first day row when a header is present, gets
                // a click. In edit mode it checks or unchecks every row to the inverse of its own
                // flag, using the pos captured at bind time.
                if(pos == 1){
                    dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(bean.isEdit()){
                                selectAll(!mList.get(pos).isChecked());
                            }
                        }
                    });
                } else {
                    // Cleared so a recycled holder does not keep the select-all click from an
                    // earlier binding.
                    dayViewHolder.itemView.setOnClickListener(null);
                }
                break;

            case TYPE_MESSAGE:
            case TYPE_MESSAGE_NOTIFY:
                MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
                messageViewHolder.bindView(bean, pos, this.isAnim, mOnClickListener);
                break;

            case TYPE_MESSAGE_MARKETING:
                MessageMarketingViewHolder messageMarketingViewHolder = (MessageMarketingViewHolder) viewHolder;
                messageMarketingViewHolder.bindView(bean, pos, this.isAnim, mOnClickListener);
                break;

            case TYPE_MESSAGE_ALARM:
                MessageReportViewHolder messageReportViewHolder = (MessageReportViewHolder) viewHolder;

                // An alarm row ends its group when it is the last row or the next row is a day
                // row, so the trailing end row closes the final group too. Example: in rows
                // [header, day, a1, a2, end], a2 at position 3 sees TYPE_DAY at 4 and is last in
                // its group.
                boolean isLastItem = getItemCount() - 1 == pos;
                boolean isLastItemInGroup = isLastItem
                        || (pos + 1 < getItemCount() && getItemViewType(pos + 1) == TYPE_DAY);

                messageReportViewHolder.bindView(bean, pos, isLastItemInGroup, this.isAnim, mOnClickListener);
                break;
            case TYPE_MESSAGE_GROUP:
                MessageGroupViewHolder messageVideoViewHolder= (MessageGroupViewHolder) viewHolder;
                messageVideoViewHolder.bindView(bean, pos, this.isAnim, mOnClickListener);
                break;

            case TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.bindView(bean, this.isAnim);
                // Passes the header bean to the host each time the header binds, so the host can
                // mirror its state.
                setHeadDataChange(bean, this.isAnim);
                break;
            default:
                break;
        }

        // The row's current adapter position is read at click time, and its bean and checked flag
        // are read from mList then.
        if (type != TYPE_DAY && type != TYPE_HEADER) {
            ((MessageBaseViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        int current = viewHolder.getAdapterPosition();
                        if (current == RecyclerView.NO_POSITION) {
                            return;
                        }
                        MessageStatusBean currentBean = mList.get(current);
                        if (currentBean.isEdit()) {
                            selectItem(!currentBean.isChecked(), current);
                        } else {
                            mOnClickListener.onItemClick(v, current, currentBean);
                        }
                    }
                }
            });

        }
    }

    /**
     * Sets one message's flag and adjusts the count, then makes row 0 checked only when every row
     * that is neither a day nor a header row is checked. The refresh runs later through mHandler
     * instead of inside the click.
     */
    private void selectItem(boolean isChecked, final int pos){
        mList.get(pos).setChecked(isChecked);
        // Steps the count instead of recounting it, so isChecked must be the inverse of the row's
        // previous flag, as the click handler passes it.
        mItemCountSelected = isChecked? ++mItemCountSelected: --mItemCountSelected;
        notifyItemCountSelectedChanged();

        mList.get(0).setChecked(true);
        for (MessageStatusBean messageStatusBean : mList) {
            if (messageStatusBean.getType() != TYPE_DAY && messageStatusBean.getType() != TYPE_HEADER) {
                if (!messageStatusBean.isChecked()) {
                    mList.get(0).setChecked(false);
                    break;
                }
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChangedIsAnim(pos, false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    private void setHeadDataChange(MessageStatusBean messageStatusBean, boolean isAnim){
        if(mOnBindViewListener != null){
            mOnBindViewListener.onBindViewHolder(messageStatusBean, isAnim );
        }

    }


    /**
     * Appends to mOriginalList and rebuilds mList with the given edit flag, which also recounts
     * the selection from checked flags. Nothing is notified, so the caller must refresh the view.
     */
    public void addData(List<MessageStatusBean> list, boolean isEdit){
        mOriginalList.addAll(list);
        mList = changeData(isEdit);
    }

    private List<MessageStatusBean> changeData(boolean isEdit){
        MessageStatusBean dayBean = null;
        ArrayList<MessageStatusBean> arrayList = new ArrayList<>();
        // The header row exists only while mTitle is non-null, which shifts every later row by
        // one.
        if(mTitle != null){
            MessageStatusBean messageStatusBean = new MessageStatusBean();
            messageStatusBean.setType(TYPE_HEADER);
            messageStatusBean.setTitle(mTitle);
            messageStatusBean.setEdit(isEdit);
            arrayList.add( messageStatusBean);
        }
        mItemCountSelected = 0;
        for(int i=0 ; i<mOriginalList.size(); i++){
            MessageStatusBean bean = mOriginalList.get(i);
            // Opens a new group when day or month differs from the current day row. The day row
            // copies that first bean's data, which is why deleteItem skips day rows when it
            // matches by id. Example: beans on days 3, 3, 4 of one month give day3, m, m, day4, m.
            if (dayBean == null || !TextUtils.equals(bean.getDay(), dayBean.getDay()) || !TextUtils.equals(bean.getMonth(), dayBean.getMonth())) {
                dayBean = new MessageStatusBean();
                dayBean.setType(TYPE_DAY);
                dayBean.setData(bean.getData());
                dayBean.setDay(bean.getDay());
                dayBean.setMonth(bean.getMonth());
                dayBean.setEdit(isEdit);
                arrayList.add(dayBean);
            }
            // Mutates the beans held in mOriginalList, so the edit flag persists on them between
            // rebuilds.
            bean.setEdit(isEdit);
            arrayList.add(bean);
            mItemCountSelected += bean.isChecked() ? 1:0;
        }
        // The trailing row carries no data; bind and deleteItem treat it as the end of the last
        // group.
        arrayList.add(new MessageStatusBean(TYPE_DAY));
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Replaces the data and title and rebuilds outside edit mode, without notifying.
     */
    public void setData(List<MessageStatusBean> list, CharSequence title){
        mOriginalList = list;
        mTitle = title;
        mItemCountSelected = 0;
        mList = changeData(false);
    }

    public List<MessageStatusBean> getOriginalList(){
        return mOriginalList;
    }

    /** The rows as shown: header, day rows and messages. */
    public List<MessageStatusBean> getData(){
        return mList;
    }

    /**
     * Reads mOriginalList, so header and day rows never appear here even after selectAll has
     * checked them.
     */
    public List<MessageStatusBean> getCheckedData(){
        ArrayList<MessageStatusBean> arrayList = new ArrayList<>();
        for (MessageStatusBean messageStatusBean : mOriginalList) {
            if(messageStatusBean.isChecked()){
                arrayList.add(messageStatusBean);
            }
        }
        return arrayList;
    }

    /**
     * Flags every displayed row, header and day rows included. The count becomes the size of
     * mOriginalList because that list holds only messages.
     */
    public void selectAll(boolean isChecked){
        for (MessageStatusBean messageStatusBean : mList) {
            messageStatusBean.setChecked(isChecked);
        }
        mItemCountSelected = isChecked ? mOriginalList.size() : 0;
        notifyItemCountSelectedChanged();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(false);
                setHeadDataChange(mList.get(0), false);
            }
        });
    }

    /**
     * Toggles edit on every row and refreshes with animation; checked flags and the count are left
     * as they are.
     */
    public void selectAllEdit(boolean isEdit) {
        for (MessageStatusBean messageStatusBean : mList) {
            messageStatusBean.setEdit(isEdit);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyByAnim(true);
            }
        });
    }


    public void notifyByAnim(boolean isAnim){
        this.isAnim = isAnim;
        notifyDataSetChanged();
    }

    public void notifyByAnim(){
        this.isAnim = true;
        notifyDataSetChanged();
    }

    public void notifyItemChangedIsAnim(int pos, boolean isAnim){
        this.isAnim = isAnim;
        notifyItemChanged(pos);
    }

    public void clearItemCountSelected(){
        mItemCountSelected = 0;
        notifyItemCountSelectedChanged();
    }

    /**
     * When the argument equals TYPE_MESSAGE_ALARM, each unchecked bean whose non-null msgSrcId
     * equals that of a checked bean is checked first, so it is deleted along with it. Nothing is
     * notified; deleteCheckedAndAnim adds the refresh.
     */
    public void deleteChecked(int position){
        if (position == TYPE_MESSAGE_ALARM) {
            List<MessageStatusBean> checkedData = getCheckedData();
            for (MessageStatusBean originalBean : mOriginalList) {
                if (!originalBean.isChecked()) {
                    for (MessageStatusBean selectedBean : checkedData) {
                        if (originalBean.getData() != null && selectedBean.getData() != null
                                && originalBean.getData().getMsgSrcId() != null
                                && selectedBean.getData().getMsgSrcId() != null
                                && originalBean.getData().getMsgSrcId().equals(selectedBean.getData().getMsgSrcId())) {
                            originalBean.setChecked(true);
                        }
                    }

                }
            }
        }
        // Removing through the iterator avoids a ConcurrentModificationException while the loop
        // walks the same list.
        Iterator<MessageStatusBean> iterator = mOriginalList.iterator();
        while (iterator.hasNext()){
            MessageStatusBean bean = iterator.next();
            if(bean.isChecked() && bean.getType() != TYPE_DAY){
                iterator.remove();
            }
        }
        // The rebuild also recounts the selection, so deleted beans drop out of the count.
        mList = changeData(false);
    }

    public void deleteCheckedAndAnim(int position){
        deleteChecked(position);
        notifyByAnim(false);
    }

    /**
     * Removes the first bean with this id from mOriginalList, then the matching row from mList in
     * place, and reports it as a range removal instead of rebuilding. Every bean in mOriginalList
     * must have non-null data, because each one is dereferenced.
     */
    public void deleteItem(String msgSrcId){
        for(int i=0; i<mOriginalList.size(); i++){
            if(TextUtils.equals(mOriginalList.get(i).getData().getMsgSrcId(), msgSrcId) ){
                mOriginalList.remove(i);
               break;
            }
        }

        int pos = -1;
        int count = 1;
        for(int i=0; i<mList.size(); i++){
            if(mList.get(i).getData() != null && TextUtils.equals(mList.get(i).getData().getMsgSrcId(), msgSrcId) ){
                // day rows share the data of their first message, so keep searching past them
                if(mList.get(i).getType() != TYPE_DAY) {
                    // When the message is the last of its group and the row before it is its day
                    // row, both rows go. Example: in [header, day, m1, end], removing m1 gives pos
                    // 1 and count 2. Otherwise only the message row goes.
                    if (i == mList.size() - 1 || mList.get(i + 1).getType() == TYPE_DAY) {
                        if(mList.get(i - 1).getType() == TYPE_DAY) {
                            pos = i - 1;
                            // Removing index i before i - 1 keeps the index of the day row
                            // unchanged.
                            mList.remove(i);
                            mList.remove(i - 1);
                            count = 2;
                        } else {
                            pos = i;
                            mList.remove(i);
                        }
                    } else {
                        pos = i;
                        mList.remove(i);
                    }
                    break;
                }
            }
        }

        if(pos != -1){
            notifyItemRangeRemoved(pos, count);
        }
    }

    /**
     * Clears the unread flag on every message row shown, then rebinds all rows without animation.
     */
    public void hasReadAll(){
        for(int i=0; i<mList.size(); i++){
            MessageStatusBean bean = mList.get(i);
            if(bean != null && bean.getData() != null && bean.getData().isHasNotRead() && bean.getType() != TYPE_DAY && bean.getType() != TYPE_HEADER){
                bean.getData().setHasNotRead(false);
            }
        }
        notifyByAnim(false);
    }

    /**
     * Notifies each changed row on its own instead of rebinding the whole list.
     */
    public void hasReadChecked(){
        for(int i=0; i<mList.size(); i++){
            MessageStatusBean bean = mList.get(i);
            if(bean.isChecked() && bean.getType() != TYPE_DAY && bean.getType() != TYPE_HEADER){
                mList.get(i).getData().setHasNotRead(false);
                notifyItemChangedIsAnim(i, false);
            }
        }
    }

    /**
     * Clears unread on matching message beans in both lists; a null id matches beans whose id is
     * null. Only the positions in mList are notified.
     */
    public void hasReadItem(String msgSrcId){
        final ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (TextUtils.equals(mOriginalList.get(i).getData().getMsgSrcId(), msgSrcId) ||
                    (msgSrcId == null && mOriginalList.get(i).getData().getMsgSrcId() == null)) {
                if (mOriginalList.get(i).getType() != TYPE_DAY && mOriginalList.get(i).getType() != TYPE_HEADER) {
                    mOriginalList.get(i).getData().setHasNotRead(false);
                }
            }
        }

        for(int i=0; i<mList.size(); i++){
            MessageBean messageBean = mList.get(i).getData();
            if(mList.get(i).getType() != TYPE_DAY && mList.get(i).getType() != TYPE_HEADER &&
                    (TextUtils.equals(messageBean.getMsgSrcId(), msgSrcId) ||
                            (msgSrcId == null && messageBean.getMsgSrcId() == null))){
                mList.get(i).getData().setHasNotRead(false);
                positions.add(i);
            }
        }

        if (!positions.isEmpty()) {
            for (Integer position : positions) {
                notifyItemChangedIsAnim(position, false);
            }
        }
    }

    /**
     * Called with the header bean when the header binds and after each selection change.
     */
    public interface OnBindViewListener{
        void onBindViewHolder(MessageStatusBean messageStatusBean, boolean isAnim);
    }
    public void setOnBindViewListener(OnBindViewListener onBindViewListener){
        this.mOnBindViewListener = onBindViewListener;
    }

    private void notifyItemCountSelectedChanged() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(mItemCountSelected);
        }
    }

    /**
     * Receives the selected count after each selection change.
     */
    public interface onItemSelectedListener {
        void onSelected(int itemCountSelected);
    }

    public void setOnItemSelectedListener(onItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The adapter calls onItemClick for row taps outside edit mode; the marketing holder calls
     * onGoNextClick for card taps.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean bean);
        void onMediaClick(View view, MediaType type, int position, String urlString, MessageStatusBean bean);
        void onGoNextClick(View view, int position, MessageStatusBean bean);
    }
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public OnItemClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
