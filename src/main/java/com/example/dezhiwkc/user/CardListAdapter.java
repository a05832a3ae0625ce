/*
 * Shows each CardInfo in the platform two-line layout, with the amount on the first line and the
 * end date on the second.
 */
package com.example.dezhiwkc.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.dezhiwkc.entity.CardInfo;

import java.util.List;

/** 优惠券列表：金额和截止日期 */
public class CardListAdapter extends ArrayAdapter<CardInfo> {
	final OpenMemberActivity activity;

	public CardListAdapter(OpenMemberActivity activity, Context context, List<CardInfo> cards) {
		// text1 is where ArrayAdapter writes toString; getView then overwrites both lines.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, cards);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row, so only the two texts are set here.
		View view = super.getView(position, convertView, parent);
		CardInfo card = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText("优惠券 " + card.getMoney() + "元");
		((TextView) view.findViewById(android.R.id.text2)).setText("有效期至 " + card.getEndtime());
		return view;
	}
}
