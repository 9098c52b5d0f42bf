/*
 * Drop-down list row made of a text label and a selection marker. The constructor inflates the
 * layout and binds both views, and each setter changes one thing: the label text, the marker's
 * visibility, the text color or the width in ems.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.fanxing.R;

public class ClassifyDropItemView extends RelativeLayout {
	private TextView labelView;
	private ImageView selView;

	public ClassifyDropItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.fx_classify_dropdown_item, this, true);
		setBackgroundResource(R.drawable.fx_classify_detail_item_selector);
		
		labelView = (TextView) findViewById(R.id.fx_classify_dropdown_item_text);
		selView   = (ImageView) findViewById(R.id.fx_classify_dropdown_item_sel);
	}
	
	public void setLabel(String text) {
		labelView.setText(text);
	}
	
	public void setSelVisibility(boolean visibility) {
		// INVISIBLE rather than GONE keeps the marker's space, so the label does not shift when
		// the selection moves to another row.
		selView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setTextStatus(boolean isSel) {
		// A selected row takes the current skin's highlight color, and an unselected row takes a
		// fixed color resource.
		labelView.setTextColor(isSel ? SkinColors.getHighlightColor(getContext()) : getResources().getColor(R.color.fx_dropdown_dft_textcolor));
	}
	
	public void setTextEms(int num) {
		labelView.setEms(num);
	}
}
