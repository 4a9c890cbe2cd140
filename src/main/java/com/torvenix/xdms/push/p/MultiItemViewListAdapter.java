/*
 * Fills a list of UIMessage rows. Before a row is built, any text message whose body starts with {
 * is decoded as a PushMsg and its body is replaced with that content field. Each row's view comes
 * from a provider picked by the message's category and cached per category. The adapter's click
 * and data listeners are pushed onto that provider before it builds or reuses the view. Recycled
 * views carry their category as a tag, so only a view of the same category is reused.
 */
package com.torvenix.xdms.push.p;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvenix.xdms.entity.PushMsg;
import com.torvenix.xdms.utils.JsonUtil;

import io.rong.imkit.Res;
import io.rong.imkit.adapter.BaseAdapter;
import io.rong.imkit.adapter.BaseViewProvider;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.HashMap;

public class MultiItemViewListAdapter extends BaseAdapter<UIMessage> {

	private HashMap<String, BaseViewProvider> mViewProviderMap;
	private LayoutInflater mInflater;
	public BaseViewProvider.OnMessageItemClickListener mOnMessageItemClickListener;
	private BaseViewProvider.OnGetDataListener mOnGetDataListener;

	public MultiItemViewListAdapter(MessageContext context) {
		super(context);
		mViewProviderMap = new HashMap<String, BaseViewProvider>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Six types are reported but every row answers 0, so all rows share one recycling pool and
	 * getView relies on the category tag instead.
	 */
	public int getViewTypeCount() {
		return 6;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UIMessage uiMessage = this.dataSet.get(position);

		RongIMClient.MessageContent messageContent = uiMessage.getContent();

		if (messageContent instanceof TextMessage) {
			Log.d("yyb MultiItemViewListAdapter start",
					String.valueOf(((TextMessage) messageContent).getContent()));

			// A null body or a failed parse is swallowed and the text is shown unchanged.
			try {

				String temp = ((TextMessage) messageContent).getContent();
				// The decoded content replaces the body on the same message object, so later calls
				// for this row see plain text and skip parsing.
				if (temp.startsWith("{")) {

					PushMsg msg = JsonUtil.getInstance().fromJson(temp , PushMsg.class);
					((TextMessage) messageContent).setContent(msg.getContent());
					uiMessage.setContent(messageContent);
				}

			} catch (Exception e) {

			}

			Log.d("yyb MultiItemViewListAdapter end",
					String.valueOf(((TextMessage) messageContent).getContent()));
		}

		BaseViewProvider itemProvider;

		// containsKey rather than get, so a category whose provider came back null is remembered
		// as null and not asked for again.
		if (!this.mViewProviderMap.containsKey(uiMessage.getMessageCategory())) {
			itemProvider = uiMessage
					.getItemViewProvider((MessageContext) this.mContext);
			this.mViewProviderMap.put(uiMessage.getMessageCategory(),
					itemProvider);
		} else {
			itemProvider = this.mViewProviderMap
					.get(uiMessage.getMessageCategory());
		}

		// Set on every call because one cached provider serves all rows of its category.
		if (null != itemProvider) {
			itemProvider.setOnMessageItemClickListener(mOnMessageItemClickListener);
			itemProvider.setOnGetDataListener(mOnGetDataListener);
		} else {
			// No provider for this category: the row is left empty.
			return new View(this.mContext);
		}

		// A view built here gets no tag, so when it is recycled the next branch rebuilds and tags
		// it.
		if (null == convertView) {
			convertView = itemProvider.getItemView(convertView, this.mInflater,
					uiMessage, position, this.dataSet);
		} else {
			String tag = (String) convertView.getTag(Res.getInstance(
					this.mContext).string("tag_id"));
			if ((tag == null)
					|| (!uiMessage.getMessageCategory().equals(tag))) {
				convertView = itemProvider.getItemView(null, this.mInflater,
						uiMessage, position, this.dataSet);
				convertView.setTag(Res.getInstance(this.mContext).string(
						"tag_id"), uiMessage.getMessageCategory());
			} else {
				convertView = itemProvider.getItemView(convertView,
						this.mInflater, uiMessage, position, this.dataSet);
			}
		}
		return convertView;
	}

	public void setOnMessageItemClickListener(
			BaseViewProvider.OnMessageItemClickListener listener) {
		this.mOnMessageItemClickListener = listener;
	}

	public void setOnGetDataListener(BaseViewProvider.OnGetDataListener listener) {
		this.mOnGetDataListener = listener;
	}
}
