/*
 * Selects a record tab from the index in the clicked view's tag. Only that tab's indicator view is
 * visible and its text gets the highlight color. Then currentTab is set and page one reloads from
 * the local store.
 */
package com.fb568.shb.fragment;

import android.graphics.Color;
import android.view.View;

class TabClickListener implements View.OnClickListener{

		final RecordFragment owner;
		TabClickListener(RecordFragment owner){
			this.owner=owner;
		}
		@Override
		public void onClick(View v) {
			int tabIndex=(Integer) v.getTag();
			for(int i=0;i<owner.tabTextIds.length;i++){
				if(i==tabIndex){
					owner.tabViews[i].setVisibility(View.VISIBLE);
					owner.tabTexts[i].setTextColor(Color.parseColor("#FF6600"));
				}else{
					owner.tabViews[i].setVisibility(View.INVISIBLE);
					owner.tabTexts[i].setTextColor(Color.parseColor("#3D4245"));
				}
			}
			owner.currentTab=tabIndex;
			owner.pageNumber=1;
			owner.loadData(false);
		}
	
}
