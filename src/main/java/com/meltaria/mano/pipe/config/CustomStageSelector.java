/*
 * Backs a single-choice list with the custom stage names from a StageData, in that map's insertion
 * order, and maps a chosen position back to its name.
 */
package com.meltaria.mano.pipe.config;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CustomStageSelector {
	private ArrayAdapter<String> adapter = null;

	public CustomStageSelector(Context context, StageData saveData) {
		ArrayList<String> data = saveData.getStageNames();
		
		adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice, data);
	}
	
	public void addStage(String stageName){
		// Only the list changes here; the StageData passed in is not updated.
		adapter.add(stageName);
		adapter.notifyDataSetChanged();
	}
	
	public ArrayAdapter<String> getAdaper(){
		return adapter;
	}
	
	public String getStageName(int which){
		return adapter.getItem(which);
	}
	
	public boolean isEmpty(){
		
		return adapter.isEmpty();
	}
}
