/*
 * Turns a list of chat messages into list rows of six kinds: incoming or outgoing text, incoming
 * or outgoing image, an expandable list of recommended questions, and a rich card with an image
 * and a link. getItemViewType picks the kind from each message's type and from fields. getView
 * then either inflates that kind's layout and caches its child views in a holder stored as the
 * view's tag, or reuses a recycled view's holder, and binds the message. Clicks on recommended
 * questions build new Message objects and pass them to the hosting context, cast to
 * TinyCsActivity. Image taps and card taps start other activities.
 */
package com.ralsarex.xzs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.xzs.NewWebViewActivity;
import com.ralsarex.xzs.PhotoViewActivity;
import com.ralsarex.xzs.R;
import com.ralsarex.xzs.TinyCsActivity;
import com.ralsarex.xzs.data.Message;
import com.ralsarex.xzs.data.RecommendMessage;
import com.ralsarex.xzs.data.RecommendSubMessage;
import com.ralsarex.xzs.data.ReplyMessage;
import com.ralsarex.xzs.utils.FaceUtils;
import com.ralsarex.xzs.utils.MoblieUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Row kinds returned by getItemViewType. Each one has its own layout and holder class, and
	 * each must stay below the 6 returned by getViewTypeCount.
	 */
	private static final int TYPE_TEXT_FROM = 0;
	private static final int TYPE_TEXT_TO = 1;
	private static final int TYPE_IMAGE_FROM = 2;
	private static final int TYPE_IMAGE_TO = 3;
	private static final int TYPE_RECOMMEND = 4;
	private static final int TYPE_REPLY = 5;

	private LayoutInflater mLayoutInflater;
	private Context context;

	/**
	 * The list is kept by reference. getCount and getItem read it on each call, so changes the
	 * caller makes to it appear once the list view refreshes. A null list gives zero rows.
	 */
	private List<Message> messageList;

	private Picasso picasso;

	/**
	 * Avatar URL and nickname shown on every outgoing row. They are the same for all such rows and
	 * are not read from each message.
	 */
	private String avatar;
	private String nickName;

	public MessageAdapter(Context context, List<Message> messageList,
			String avatar, String nickName) {
		this.context = context;
		this.messageList = messageList;
		this.mLayoutInflater = LayoutInflater.from(context);
		// One Picasso instance, created once here, loads every avatar and content image this
		// adapter shows.
		this.picasso = Picasso.with(context);
		this.avatar = avatar;
		this.nickName = nickName;
	}

	@Override
	public int getCount() {
		return messageList == null ? 0 : messageList.size();
	}

	@Override
	public Message getItem(int position) {
		return messageList == null ? null : messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so these ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder textHolder = null;
		ImageHolder imageHolder = null;
		RecommendHolder recommendHolder = null;
		RecommendReplyHolder recommendReplyHolder = null;
		// The type is computed first because the list only hands back a recycled view that came
		// from a row of the same type. That is what makes the holder casts in the recycled-view
		// branch match the tag.
		int type = getItemViewType(position);
		final Message item = getItem(position);
		// Fresh view: inflate this kind's layout with attachToRoot false so the list view can add
		// it itself. Then look up its children once and keep them in a holder set as the view's
		// tag.
		if (convertView == null) {
			switch (type) {
			case TYPE_TEXT_FROM:
				convertView = mLayoutInflater.inflate(
						R.layout.xzs_chat_from_text, parent, false);
				textHolder = new TextHolder();
				textHolder.userAvatarImage = (ImageView) convertView
						.findViewById(R.id.chat_user_avatar);
				textHolder.userNameText = (TextView) convertView
						.findViewById(R.id.chat_user_name);
				textHolder.contentText = (TextView) convertView
						.findViewById(R.id.chat_content_text);
				convertView.setTag(textHolder);
				break;

			case TYPE_TEXT_TO:
				convertView = mLayoutInflater.inflate(
						R.layout.xzs_chat_to_text, parent, false);
				textHolder = new TextHolder();
				textHolder.userAvatarImage = (ImageView) convertView
						.findViewById(R.id.chat_user_avatar);
				textHolder.userNameText = (TextView) convertView
						.findViewById(R.id.chat_user_name);
				textHolder.contentText = (TextView) convertView
						.findViewById(R.id.chat_content_text);
				convertView.setTag(textHolder);
				break;

			case TYPE_IMAGE_FROM:
				convertView = mLayoutInflater.inflate(
						R.layout.xzs_chat_from_pic, parent, false);
				imageHolder = new ImageHolder();
				imageHolder.userAvatarImage = (ImageView) convertView
						.findViewById(R.id.chat_user_avatar);
				imageHolder.userNameText = (TextView) convertView
						.findViewById(R.id.chat_user_name);
				imageHolder.contentImage = (ImageView) convertView
						.findViewById(R.id.chat_content_pic);
				convertView.setTag(imageHolder);
				break;

			case TYPE_IMAGE_TO:
				convertView = mLayoutInflater.inflate(R.layout.xzs_chat_to_pic,
						parent, false);
				imageHolder = new ImageHolder();
				imageHolder.userAvatarImage = (ImageView) convertView
						.findViewById(R.id.chat_user_avatar);
				imageHolder.userNameText = (TextView) convertView
						.findViewById(R.id.chat_user_name);
				imageHolder.contentImage = (ImageView) convertView
						.findViewById(R.id.chat_content_pic);
				convertView.setTag(imageHolder);
				break;

			case TYPE_RECOMMEND:
				convertView = mLayoutInflater.inflate(
						R.layout.xzs_chat_recommend, parent, false);
				recommendHolder = new RecommendHolder();
				recommendHolder.recommendLayout = (LinearLayout) convertView
						.findViewById(R.id.recommend_layout);
				convertView.setTag(recommendHolder);
				break;

			case TYPE_REPLY:
				convertView = mLayoutInflater.inflate(
						R.layout.xzs_chat_recommend_reply, parent, false);
				recommendReplyHolder = new RecommendReplyHolder();
				recommendReplyHolder.replyRoot = (LinearLayout) convertView
						.findViewById(R.id.reply_root);
				recommendReplyHolder.remarkText = (TextView) convertView
						.findViewById(R.id.reply_msg_remark);
				recommendReplyHolder.imageView = (ImageView) convertView
						.findViewById(R.id.reply_msg_image);
				recommendReplyHolder.descText = (TextView) convertView
						.findViewById(R.id.reply_msg_desc);
				recommendReplyHolder.goBtn = (Button) convertView
						.findViewById(R.id.reply_msg_go);
				convertView.setTag(recommendReplyHolder);
				break;
			}
		} else {
			// Recycled view: reuse the holder from its tag instead of calling findViewById again.
			// Only the holder local that matches the type is filled; the other three stay null.
			switch (type) {
			case TYPE_TEXT_FROM:
			case TYPE_TEXT_TO:
				textHolder = (TextHolder) convertView.getTag();
				break;

			case TYPE_IMAGE_FROM:
			case TYPE_IMAGE_TO:
				imageHolder = (ImageHolder) convertView.getTag();
				break;
			case TYPE_RECOMMEND:
				recommendHolder = (RecommendHolder) convertView.getTag();
				break;
			case TYPE_REPLY:
				recommendReplyHolder = (RecommendReplyHolder) convertView
						.getTag();
				break;

			}
		}
		switch (type) {

		// Incoming text uses the message's own avatar URL, a fixed display name, and content run
		// through FaceUtils.replaceFace. The auto-link mask is set before setText so links in that
		// text are detected, and LinkMovementMethod makes taps on them respond.
		case TYPE_TEXT_FROM:
			picasso.load(item.getChatUserUrl())
					.placeholder(R.drawable.xzs_default_user)
					.error(R.drawable.xzs_default_user)
					.into(textHolder.userAvatarImage);

			textHolder.userNameText.setText("六一");
			textHolder.contentText
					.setAutoLinkMask(Linkify.ALL);
			textHolder.contentText.setText(FaceUtils.replaceFace(context,
					item.getChatContent()));
			textHolder.contentText
					.setMovementMethod(LinkMovementMethod.getInstance());
			break;

		// Outgoing text uses the adapter-wide avatar and nickname instead of fields on the
		// message.
		case TYPE_TEXT_TO:
			picasso.load(avatar).placeholder(R.drawable.xzs_default_user)
					.error(R.drawable.xzs_default_user)
					.into(textHolder.userAvatarImage);
			textHolder.userNameText.setText(nickName);
			textHolder.contentText.setAutoLinkMask(Linkify.ALL);
			textHolder.contentText.setText(FaceUtils.replaceFace(context,
					item.getChatContent()));
			break;

		case TYPE_IMAGE_FROM:
			imageHolder.userNameText.setText("六一");
			picasso.load(item.getChatUserUrl())
					.placeholder(R.drawable.xzs_default_user)
					.error(R.drawable.xzs_default_user)
					.into(imageHolder.userAvatarImage);
			// Content that starts with "http" is loaded as a remote URL. Any other value is
			// treated as a local file path. A failed load shows the default image.
			if (item.getChatContent() != null
					&& item.getChatContent().startsWith("http")) {
				picasso.load(item.getChatContent())
						.placeholder(R.drawable.xzs_default_image)
						.error(R.drawable.xzs_default_image)
						.into(imageHolder.contentImage);
			} else {
				picasso.load(new File(item.getChatContent()))
						.placeholder(R.drawable.xzs_default_image)
						.error(R.drawable.xzs_default_image)
						.into(imageHolder.contentImage);
			}
			// The listener is set again on every bind, so a recycled view opens the image of the
			// row now shown. The same string, URL or file path, is what the photo viewer receives.
			imageHolder.contentImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToPhotoView(context, item.getChatContent());
				}
			});
			break;

		// Same as the incoming image row, except that the avatar and name come from the adapter
		// instead of the message.
		case TYPE_IMAGE_TO:
			imageHolder.userNameText.setText(nickName);
			picasso.load(avatar).placeholder(R.drawable.xzs_default_user)
					.error(R.drawable.xzs_default_user)
					.into(imageHolder.userAvatarImage);
			if (item.getChatContent() != null
					&& item.getChatContent().startsWith("http")) {
				picasso.load(item.getChatContent())
						.placeholder(R.drawable.xzs_default_image)
						.error(R.drawable.xzs_default_image)
						.into(imageHolder.contentImage);
			} else {
				picasso.load(new File(item.getChatContent()))
						.placeholder(R.drawable.xzs_default_image)
						.error(R.drawable.xzs_default_image)
						.into(imageHolder.contentImage);
			}
			imageHolder.contentImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goToPhotoView(context, item.getChatContent());
				}
			});
			break;

		case TYPE_RECOMMEND:
			List<RecommendMessage> recommendMessageList = item
					.getRecommendMessageList();
			// The container is emptied and rebuilt on every bind, with one inflated item per
			// recommendation in list order. An expanded sub-list is therefore not kept once the
			// row is rebound.
			recommendHolder.recommendLayout.removeAllViews();
			if (recommendMessageList != null && recommendMessageList.size() > 0) {

				for (int i = 0; i < recommendMessageList.size(); i++) {
					final RecommendMessage recommendMessage = recommendMessageList
							.get(i);
					final View recommendView = mLayoutInflater.inflate(
							R.layout.xzs_chat_recommend_item, null);
					RelativeLayout parentLayout = (RelativeLayout) recommendView
							.findViewById(R.id.recommend_parent_layout);
					ImageView recommendTypeIcon = (ImageView) recommendView
							.findViewById(R.id.recommend_icon_type);
					TextView recommendText = (TextView) recommendView
							.findViewById(R.id.recommend_content_text);
					final ImageView recommendArrowIcon = (ImageView) recommendView
							.findViewById((R.id.recommend_icon_arrow));
					final LinearLayout subLayout = (LinearLayout) recommendView
							.findViewById(R.id.recommend_sub_layout);
					recommendText.setText(recommendMessage.getTitle());

					// An item with sub-messages gets a question icon and a down arrow and expands
					// on click. An item without them gets a message icon, its arrow hidden, and a
					// click sends its own reply.
					if (recommendMessage.getSubMessageList() != null
							&& recommendMessage.getSubMessageList().size() > 0) {
						recommendTypeIcon
								.setImageResource(R.drawable.xzs_icon_wenhao);
						recommendArrowIcon
								.setImageResource(R.drawable.xzs_icon_arrow_down);
					} else {
						recommendTypeIcon
								.setImageResource(R.drawable.xzs_icon_message);
						recommendArrowIcon.setVisibility(View.GONE);
					}

					parentLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The click toggles the item. If the sub layout already has children,
							// they are removed and the arrow points down. Otherwise the sub-items
							// are inflated into it and the arrow points up. The child count is the
							// only record of whether the item is open.
							if (recommendMessage.getSubMessageList() != null
									&& recommendMessage.getSubMessageList()
											.size() > 0) {
								if (subLayout.getChildCount() > 0) {
									subLayout.removeAllViews();
									recommendArrowIcon
											.setImageResource(R.drawable.xzs_icon_arrow_down);
								} else {
									subLayout.setVisibility(View.VISIBLE);
									recommendArrowIcon
											.setImageResource(R.drawable.xzs_icon_arrow_up);
									List<RecommendSubMessage> subMessageList = recommendMessage
											.getSubMessageList();
									if (subMessageList != null
											&& subMessageList.size() > 0) {
										for (int j = 0; j < subMessageList
												.size(); j++) {
											final RecommendSubMessage subMessage = subMessageList
													.get(j);
											// Each sub-item is inflated with no parent and added
											// at index j, so sub-items appear in the same order as
											// the sub-message list.
											final View recommendSubView = mLayoutInflater
													.inflate(
															R.layout.xzs_chat_recommend_sub_item,
															null);
											RelativeLayout recommendSubRelayout = (RelativeLayout) recommendSubView
													.findViewById(R.id.recommend_sub_layout);
											TextView recommendSubText = (TextView) recommendSubView
													.findViewById(R.id.recommend_sub_content_text);
											recommendSubText.setText(subMessage
													.getTitle());
											subLayout.addView(recommendSubView,
													j);
											recommendSubRelayout
													.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// Builds a chat message from the sub-message's
															// reply. Type 0 becomes a text message with the
															// reply's desc, type 1 an image message with its
															// image URL, and any other type a rich reply (type
															// 3). All of them have from = 0; types 0 and 1 render
															// with the "from" layouts and the current item's
															// avatar.
															ReplyMessage replyMessage = subMessage
																	.getReplyMessage();
															Message message = new Message();
															message.setId(String.valueOf(replyMessage
																	.getId()));
															if (replyMessage
																	.getType() == 0) {
																message.setType(0);
																message.setFrom(0);
																message.setChatUserUrl(item
																		.getChatUserUrl());
																message.setChatUserName(item
																		.getChatUserName());
																message.setChatContent(replyMessage
																		.getDesc());
															} else if (replyMessage
																	.getType() == 1) {
																message.setType(1);
																message.setFrom(0);
																message.setChatUserUrl(item
																		.getChatUserUrl());
																message.setChatUserName(item
																		.getChatUserName());
																message.setChatContent(replyMessage
																		.getImageUrl());
															} else {
																message.setType(3);
																message.setFrom(0);
																message.setRichTitle(replyMessage
																		.getTitle());
																message.setRichDesc(replyMessage
																		.getDesc());
																message.setRichPicUrl(replyMessage
																		.getImageUrl());
																message.setRichClickUrl(replyMessage
																		.getDirectUrl());
															}
															((TinyCsActivity) context)
																	.newAddData(message);
														}
													});
										}
									}
								}
							} else {
								// An item with no sub-messages turns its own reply into a new
								// message for the hosting activity. Unlike the sub-item path, a
								// type 0 reply uses the reply's title as the chat text rather than
								// its desc. The context must be a TinyCsActivity, or the cast
								// throws.
								ReplyMessage replyMessage = recommendMessage
										.getReplyMessage();
								Message message = new Message();
								message.setId(String.valueOf(replyMessage
										.getId()));
								if (replyMessage.getType() == 0) {
									message.setType(0);
									message.setFrom(0);
									message.setChatUserUrl(item
											.getChatUserUrl());
									message.setChatUserName(item
											.getChatUserName());
									message.setChatContent(replyMessage
											.getTitle());

								} else if (replyMessage.getType() == 1) {
									message.setType(1);
									message.setFrom(0);
									message.setChatUserUrl(item
											.getChatUserUrl());
									message.setChatUserName(item
											.getChatUserName());
									message.setChatContent(replyMessage
											.getImageUrl());
								} else {
									message.setType(3);
									message.setFrom(0);
									message.setRichTitle(replyMessage
											.getTitle());
									message.setRichDesc(replyMessage.getDesc());
									message.setRichPicUrl(replyMessage
											.getImageUrl());
									message.setRichClickUrl(replyMessage
											.getDirectUrl());
								}
								((TinyCsActivity) context).newAddData(message);
							}
						}
					});

					// Items are added at index i while looping upward from 0, which keeps the
					// recommendation order.
					recommendHolder.recommendLayout
							.addView(recommendView, i);
				}

			}
			break;

		case TYPE_REPLY:
			// Rich card: the title goes into the remark text, then the image is sized to the
			// screen and the description is set below it.
			recommendReplyHolder.remarkText.setText(item.getRichTitle());
			// The image is the window width less 60 dp, with a 4:3 aspect ratio. For example, a
			// 1080 px window whose 60 dp margin comes to 180 px gives 900 px wide and 900 * 3 / 4
			// = 675 px high. The context must be an Activity for this cast.
			int width = MoblieUtils.getWindowWidth((Activity) context)
					- MoblieUtils.dp2px(context, 60.0F);
			int height = width * 3 / 4;
			LayoutParams params = new LayoutParams(width, height);
			// New LinearLayout params are built on every bind, so the size follows the current
			// window width. Gravity centers the image within its parent, and CENTER_CROP fills the
			// 4:3 box by cropping.
			params.gravity = Gravity.CENTER;
			recommendReplyHolder.imageView.setLayoutParams(params);
			recommendReplyHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
			picasso.load(item.getRichPicUrl())
					.placeholder(R.drawable.xzs_default_image)
					.error(R.drawable.xzs_default_image)
					.into(recommendReplyHolder.imageView);
			recommendReplyHolder.descText.setText(item.getRichDesc());
			// Both the button and the whole card start the same web view activity with the card's
			// title, its click URL and method "get". Both listeners are set again on every bind so
			// a recycled view opens the current message.
			recommendReplyHolder.goBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							NewWebViewActivity.class);
					intent.putExtra("title", item.getRichTitle());
					intent.putExtra("url", item.getRichClickUrl());
					intent.putExtra("method", "get");
					context.startActivity(intent);
				}
			});

			recommendReplyHolder.replyRoot
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(context,
									NewWebViewActivity.class);
							intent.putExtra("title", item.getRichTitle());
							intent.putExtra("url", item.getRichClickUrl());
							intent.putExtra("method", "get");
							context.startActivity(intent);
						}
					});
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// This count must cover every value getItemViewType can return, 0 through 5, because the
		// list view keeps a separate pool of recycled views for each type.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Message types 0 and 1 are split on from, where 0 means incoming; type 2 is a recommend
		// list and type 3 a rich card. Any other type falls back to outgoing text. For example,
		// type 1 with from 5 gives TYPE_IMAGE_TO.
		int type = TYPE_TEXT_TO;
		Message item = getItem(position);
		if (item.getType() == 0) {
			type = item.getFrom() == 0 ? TYPE_TEXT_FROM : TYPE_TEXT_TO;
		} else if (item.getType() == 1) {
			type = item.getFrom() == 0 ? TYPE_IMAGE_FROM : TYPE_IMAGE_TO;
		} else if (item.getType() == 2) {
			type = TYPE_RECOMMEND;
		} else if (item.getType() == 3) {
			type = TYPE_REPLY;
		}
		return type;
	}

	/**
	 * Starts the photo viewer with the image URL or file path under the "extra_path" key. The
	 * context passed in must be able to start activities.
	 */
	private void goToPhotoView(Context context, String path) {
		Intent intent = new Intent(context, PhotoViewActivity.class);
		intent.putExtra("extra_path", path);
		context.startActivity(intent);
	}

	/**
	 * Empty base type shared by the per-layout holders that getView stores as view tags.
	 */
	class Holder {

	}

	class TextHolder extends Holder {
		ImageView userAvatarImage;
		TextView userNameText;
		TextView contentText;
	}

	/**
	 * Child views of an image row. contentImage receives both the picture and its tap listener.
	 */
	class ImageHolder extends Holder {
		ImageView userAvatarImage;
		TextView userNameText;
		ImageView contentImage;
	}

	/**
	 * Container that getView empties and refills with recommendation items on each bind.
	 */
	class RecommendHolder extends Holder {
		LinearLayout recommendLayout;
	}

	/**
	 * Child views of a rich card. replyRoot and goBtn both get the same web view click listener.
	 */
	class RecommendReplyHolder extends Holder {
		LinearLayout replyRoot;
		TextView remarkText;
		ImageView imageView;
		TextView descText;
		Button goBtn;
	}
}
