/*
 * Wraps each row that a subclass supplies in a shared row layout that also holds a hidden delete
 * button, and adds swipe and tap handling around it. getView inflates or recycles the wrapper and
 * asks getChildView for the content. It then attaches fresh listeners bound to the row's position.
 * A horizontal swipe reveals the button, and a tap either hides the button or reports a click.
 * Pressing the button opens a confirmation dialog that ends in onItemDelete, and the adapter
 * itself never changes its data.
 */
package com.ralsarex.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsarex.xzs.R;

public abstract class SlideDeleteListAdapter extends BaseAdapter {
	private Context mContext;
	
	public SlideDeleteListAdapter(Context context) {
		mContext = context;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			//inflate the list item - the root view is the layout in the list view
			convertView = (RelativeLayout) ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.slide_delete_list_item, parent, false);
			
			RelativeLayout deleteLayout = (RelativeLayout) convertView;
			
			//inflate the child layout and place it left of the delete button
			View childView = getChildView(position, null, deleteLayout);
			childView.setId(R.id.list_child_item);
			RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// LEFT_OF chat_delete makes the content give up room only when the button becomes
			// visible; while the button is GONE the content spans the whole row.
			childParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_delete);
			childView.setLayoutParams(childParams);
			deleteLayout.addView(childView);
		} else {
			RelativeLayout deleteLayout = (RelativeLayout) convertView;
			View child = convertView.findViewById(R.id.list_child_item);
			// If no child with this id is found in the recycled wrapper, one is built and attached
			// exactly as for a new row.
			if(child == null) {
				child = getChildView(position, null, deleteLayout);
				child.setId(R.id.list_child_item);
				RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				childParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_delete);
				child.setLayoutParams(childParams);
				
				deleteLayout.addView(child);
			} else {
				// The return value is ignored here, so a subclass must rebind the passed view in
				// place rather than return a different one.
				this.getChildView(position, child, deleteLayout);
			}
		}
		
		Button chatDeleteBtn = (Button)convertView.findViewById(R.id.chat_delete);
		// Hiding the button on every bind stops a revealed button from carrying over to whichever
		// row reuses this view, and both listeners are recreated so their captured position
		// matches the row now shown.
		chatDeleteBtn.setVisibility(Button.GONE);
		chatDeleteBtn.setOnClickListener(new ShowDeleteDialogListener(position));
		
		//set touch listener for the whole view to implement the slide and reveal for the delete button
		convertView.setOnTouchListener(new SlideDeleteTouchListener(chatDeleteBtn, position));
		
		return convertView;
	}
	
	/**
	 * 
	 * 点击条目
	 */
	public abstract void onChildClick(int position);
	
	
	/**
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return the inflated child item view
	 */
	public abstract View getChildView(int position, View convertView, ViewGroup parent);
	
	
	/**
	 * 
	 * 删除item
	 */
	public abstract void onItemDelete(int position);
	
	/**
	 * Tells a swipe from a tap using only the horizontal distance between the down and up events;
	 * move events in between are ignored.
	 */
	class SlideDeleteTouchListener implements View.OnTouchListener {
		private Button chatDeleteBtn;
		private float DownX = 0, UpX = 0;
		private int position;
		
		public SlideDeleteTouchListener(Button chatDeleteBtn, int position) {
			super();
			this.chatDeleteBtn = chatDeleteBtn;
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				DownX = event.getX();
				break;
				
			case MotionEvent.ACTION_UP:
				UpX = event.getX();
				// Example: down at x=200 and up at x=130 gives 70 > 50, so the button slides in;
				// up at x=180 gives 20 and is handled as a tap.
				if(Math.abs(UpX - DownX) > 50) {
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.in);
					chatDeleteBtn.startAnimation(animation);
					chatDeleteBtn.setVisibility(Button.VISIBLE);
					
				} else {
					if(chatDeleteBtn.getVisibility() == Button.GONE) {
						onChildClick(position);
					} else {
						chatDeleteBtn.setVisibility(Button.GONE);
					}
				}
				break;
			default:
				break;
			}
			
			// Returning true consumes every event, so the row's own click handling never runs and
			// onChildClick is the only click path.
			return true;
		}
	}

	class ShowDeleteDialogListener implements View.OnClickListener {
		private int position;

		public ShowDeleteDialogListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Back presses and outside touches cannot close this dialog, so only its two buttons
			// do.
			new CustomDialog(mContext).setTitle("提示").setMessage("确定要删除吗?")
			.setCancelable(false).setCanceledOnTouchOutside(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// delete list item
					onItemDelete(position);
					// The success toast follows onItemDelete without checking any result, so a
					// subclass whose deletion can fail must report that itself.
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			
		}
		
	}
}
