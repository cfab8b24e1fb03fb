/*
 * Builds a single-choice list of "Stage 1" through "Stage n", where n is lastClearLevel + 1, so
 * one stage past the last cleared is offered.
 */
package com.meltaria.mano.pipe.config;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class StageSelector {
	private ArrayAdapter<String> adapter = null;

	public StageSelector(Context context, GameSaveData saveData) {
		int count = saveData.lastClearLevel + 1;
		ArrayList<String> preLevels = new ArrayList<String>();
		for(int i = 1; i <= count; i++){
			preLevels.add("Stage " + i);
		}
		adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice, preLevels);
	}
	
	public void addLevel(int level){
		// Appends entries until there are level + 1. With 3 entries and level 4, it adds "Stage 4"
		// and "Stage 5". When level is below the count, nothing is added.
		for(int i = adapter.getCount(); i <= level; i++){
			adapter.add("Stage " + (i+ 1));
		}
		adapter.notifyDataSetChanged();
	}
	
	public ArrayAdapter<String> getAdaper(){
		return adapter;
	}
}
