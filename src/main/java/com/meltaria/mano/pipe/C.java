/*
 * Holds the game's shared constants and a table of 86 built-in stages, and turns a stage's int
 * rows into Pipe objects and counts. A caller fetches one stage with getStageData and passes that
 * same array to the readers. Row 0 and row 1 feed getStartPipe and getEndPipe, row 2 feeds
 * getPipeCount, row 3 feeds getLinkablePipeIndex, row 4 feeds getLevelPipeCount, and rows from 5
 * on feed getLevelPipe. Stages also travel as text files: shareStage writes a title line and one
 * comma-terminated line per row, then sends the file through a chooser, and openShareData parses
 * such a file back into a ShareData title and rows. Several size, offset and gap fields are public
 * and mutable, so they act as process-wide state shared by every caller.
 */
package com.meltaria.mano.pipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.meltaria.mano.pipe.config.ShareData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Only static members are declared, so the class is used without instances, and its static
 * initialization builds LEVEL and R once per process.
 */
public class C{
        
        // Image Size
        public static int SIZE = 60;
        /**
         * PIPE_SIZE and PIPE_E_SIZE, like SIZE above, are plain public statics rather than
         * constants, so any assignment changes the value that every later reader sees.
         */
        public static int PIPE_SIZE = 20;
        public static int PIPE_E_SIZE = 4;
        
        // Screen size
        public static int SCREEM_WIDTH;
        /**
         * Neither screen field has an initializer, so both read 0 until something assigns them,
         * and anything sized from them before then gets 0.
         */
        public static int SCREEN_HEIGHT;
        
        // status
        public static final int STATUS_GAME_OVER = 0; 
        /**
         * Status codes are not in numeric order and skip 3, but together with the later STATUS_
         * values every one is distinct, which a new code must keep so that a receiver can tell the
         * codes apart by value alone.
         */
        public static final int STATUS_GAME_CLEAR = 1; 
        public static final int STATUS_START_GAME = 2; 
        public static final int STATUS_SHOW_MESSAGE = 5;
        public static final int STATUS_GAME_RECREATE = 6;
        public static final int STATUS_GAME_CREATE_SUCCESS = 7;
        public static final int STATUS_OPEN_CONTEXT = 4;
        
        // msg
        public static final String STATUS_KEY = "S";
        /**
         * STATUS_KEY is a one-letter key while the other keys equal their own constant names, and
         * each key must stay unique so that values put under them don't collide.
         */
        public static final String STATUS_MESSAGE_KEY = "STATUS_MESSAGE_KEY";
        public static final String STATUS_CREATE_TYPE_KEY = "STATUS_CREATE_TYPE_KEY";
        public static final String EXTRA_PARAM_CREATE_GAME = "EXTRA_PARAM_CREATE_GAME";
        public static final String EXTRA_PARAM_CURRNET_STAGE = "EXTRA_PARAM_CURRNET_STAGE";
        
        // menu
        public static final int MENU_GAME_END = 1;
        /**
         * Menu ids run from 1 to 6 here and continue below with MENU_GAME_RESTART at 0,
         * MENU_GAME_START at 7 and MENU_CUSTOM_GAME at 8, all of them distinct.
         */
        public static final int MENU_GAME_INFO = 2;
        public static final int MENU_GAME_SELECT_STAGE = 3;
        public static final int MENU_GAME_EVALUATE = 4;
        public static final int MENU_GAME_CREATE = 5;
        public static final int MENI_ALL_CLEAR = 6;
        
        // dialog
        public static final int DIALOG_GAME_EXIT = 0;
        /**
         * Dialog ids 0 to 6 here continue with 7 to 10 in the block below, and all eleven are
         * distinct, so a single switch can key on them.
         */
        public static final int DIALOG_GAME_OVER = 1;
        public static final int DIALOG_GAME_ALL_CLEAR = 2;
        public static final int DIALOG_GAME_LEVEL_CLEAR = 3;
        public static final int DIALOG_GAME_SELECT_STAGE = 4;
        public static final int DIALOG_GAME_RECREATE = 5;
        public static final int DIALOG_GAME_CREATE = 6;
        
        // target piece 
        public static final int NONE = -1;
        /**
         * Several names in this block share a value, so a value alone does not tell which set it
         * came from. CROSS_P, R2L and F are all 1; K_P and L2R are 3; END_P and B2T are 2; BLOCK_P
         * and T2B are 0; X and STARTEND_P are 6.
         */
        public static final int K_P = 3, R2L = 1, CROSS_P = 1;
        /**
         * T2B, R2L, B2T and L2R take 0 to 3 in the same order as TOP_D, RIGHT_D, BOTTOM_D and
         * LEFT_D below.
         */
        public static final int I_P = 4, L2R = 3, DK_P = 7;
        public static final int END_P = 2, B2T = 2, STARTEND_P = 6;
        public static final int F = 1, T_P = 5;
        public static final int BLOCK_P = 0, T2B = 0;
        /**
         * X and Y match the coordinate range used in LEVEL, where every x lies in 0..5 and every y
         * in 0..8, so a stage added by hand should stay within an X by Y grid.
         */
        public static final int X = 6;
        public static final int Y = 9;
        
        // direction
        public static final int RIGHT_D = 1;
        /**
         * Directions are numbered clockwise from TOP_D at 0, so the next one clockwise is (d + 1)
         * % 4 (LEFT_D 3 wraps to TOP_D 0) and the opposite one is (d + 2) % 4. The d entries in
         * LEVEL use this same 0..3 range.
         */
        public static final int BOTTOM_D = 2;
        public static final int LEFT_D = 3;
        public static final int TOP_D = 0;
        
        // target pos
        public static int Y_SELECTOR_OFFSET = 0;
        /**
         * All four offsets start at 0 and, like X_GAP (2) and Y_GAP (5), are mutable, so they hold
         * these starting values until something assigns them.
         */
        public static int Y_BACKPIPE_OFFSET = 0;
        public static int X_PUZZLE_OFFSET = 0;
        public static int Y_PUZZLE_OFFSET = 0;
        public static int X_GAP = 2;
        public static int Y_GAP = 5;
        
        /**
         * ADMOB_HEIGHT is fixed at 0, so adding it into a layout sum changes nothing.
         */
        public static final int ADMOB_HEIGHT = 0;        
        public static final int BACK_PIPE_SIZE = 10;
        
        public static final int PIPE_TIMER_H = 10;
        
        public static final int WARP_EDGE_TYPE0 = 0;
        public static final int WARP_EDGE_TYPE1 = 1;
        
        /**
         * The block below extends the status, dialog, menu, context and create-type sets. Values
         * repeat across sets, for example STATUS_CUSTOM_GAME_CLEAR and DIALOG_CUSTOM_GAME_CLEAR
         * are both 8 and the two _OVER codes are both 9, but never within one set.
         */
        public static final int STATUS_CUSTOM_GAME = 11;
        public static final int DIALOG_CUSTOM_GAME_CLEAR = 8;
        public static final int STATUS_CUSTOM_GAME_CLEAR = 8;
        public static final int DIALOG_CUSTOM_GAME_OVER = 9;
        public static final int STATUS_CUSTOM_GAME_OVER = 9;
        public static final int STATUS_GAME_SELECT_STAGE = 10;
        public static final int DIALOG_GAME_CUSTOM_STAGE = 7;
        /**
         * Like the keys above, EXTRA_PARAM_CUSTOM_STAGE and KEY_SAVE_DATA each equal their own
         * name.
         */
        public static final String EXTRA_PARAM_CUSTOM_STAGE = "EXTRA_PARAM_CUSTOM_STAGE";
        public static final String KEY_SAVE_DATA = "KEY_SAVE_DATA";
        /**
         * The CONTEXT_ codes cover 0 to 6 with no repeats, though they are not declared in order.
         */
        public static final int CONTEXT_ADD_START = 0;
        public static final int CONTEXT_ADD_END = 1;
        public static final int CONTEXT_NO_MOVE = 4;
        public static final int CONTEXT_ADD_BLOCK = 2;
        public static final int CONTEXT_REMOVE = 3;
        public static final int CONTEXT_ADD_WARP = 5;
        public static final int CONTEXT_MOVE = 6;
        /**
         * The CREATE_TYPE_ codes cover 0 to 6 with no repeats, and CREATE_TYPE_NORMAL_GAMLE at the
         * end takes 6.
         */
        public static final int CREATE_TYPE_BLOCK = 4;
        public static final int CREATE_TYPE_BORDER = 5;
        public static final int CREATE_TYPE_NONE = 2;
        public static final int CREATE_TYPE_PIPE = 3;
        public static final int CREATE_TYPE_END = 1;
        public static final int CREATE_TYPE_START = 0;
        /**
         * DIALOG_GAME_START_SCREEN takes 10, the highest dialog id.
         */
        public static final int DIALOG_GAME_START_SCREEN = 10;
        public static final int MENU_GAME_START = 7;
        /**
         * MENU_GAME_RESTART takes 0, the one menu id below MENU_GAME_END.
         */
        public static final int MENU_GAME_RESTART = 0;
        public static final int MENU_CUSTOM_GAME = 8;
        /**
         * STATUS_GAME_CREATE, STATUS_HIDE_AD and STATUS_SHOW_AD take 12 to 14, continuing after
         * STATUS_CUSTOM_GAME at 11.
         */
        public static final int STATUS_GAME_CREATE = 12;
        public static final int STATUS_HIDE_AD = 13;
        public static final int STATUS_SHOW_AD = 14;
        public static final int CREATE_TYPE_NORMAL_GAMLE = 6;
        
        // Random
        public static final Random R = new Random();
        
        /**
         * The argument is a zero-based stage index, the same one getStageData takes. With 86
         * stages in LEVEL, only currentLevel 85 returns true.
         */
        public static boolean isAllClear(int currentLevel) {
                return (currentLevel+1) ==  LEVEL.length;
        }
                
	/**
	 * Reads row 0 as [x, y, d]. For Level 1's {2,2,0} it yields a start pipe at index (2, 2) with
	 * direction 0, TOP_D. The true argument to StartEndPipe is what separates it from the end pipe
	 * built below.
	 */
	public static final Pipe getStartPipe(Context context, int[][] stageData) {
		final Pipe pipe = new StartEndPipe(context, true);
		pipe.setDirection(stageData[0][2]);
		pipe.setIndex(stageData[0][0], stageData[0][1]);
		// Every pipe these builders make from stage data gets the same two settings: direction
		// change turned off and the target flag turned on.
		pipe.setChangeDirection(false);
		pipe.setTargetPipe(true);
		return pipe;
	}

	/**
	 * Works like getStartPipe but reads row 1 and passes false. For Level 2's {4,3,0} the end pipe
	 * lands at (4, 3) with direction 0.
	 */
	public static final Pipe getEndPipe(Context context, int[][] stageData) {
		final Pipe pipe = new StartEndPipe(context, false);
		pipe.setDirection(stageData[1][2]);
		pipe.setIndex(stageData[1][0], stageData[1][1]);
		pipe.setChangeDirection(false);
		pipe.setTargetPipe(true);
		return pipe;
	}

	/**
	 * Returns a copy of row 2, so writes to the result leave LEVEL untouched and a later load of
	 * the same stage still sees the original counts. Level 3's {1,0,0,1,1,0} comes back as a new
	 * six-entry array with the same values.
	 */
	public static final int[] getPipeCount(int[][] stageData) {
		final int[] tmp = stageData[2];
		final int[] returnArray =  new int[tmp.length];
		System.arraycopy(stageData[2], 0, returnArray, 0, tmp.length);
		return returnArray;
	}

	/**
	 * Turns row 3's flat coordinate list into "x_y" strings. Eight entries make four strings, any
	 * other non-empty length makes two strings from the first four entries, and an empty row gives
	 * an empty array. Level 7's {0,5,5,4} becomes "0_5" and "5_4".
	 */
	public static final String[] getLinkablePipeIndex(int[][] stageData) {
		final int[] indexes = stageData[3];
		// Only 0-, 4- and 8-entry rows appear in LEVEL. A row of 2 or 3 entries would throw
		// ArrayIndexOutOfBoundsException in the two-string branch.
		return indexes.length > 0 ? (indexes.length == 8
				?
				new String[] { indexes[0] + "_" + indexes[1], indexes[2] + "_" + indexes[3], 
						indexes[4] + "_" + indexes[5], indexes[6] + "_" + indexes[7] }
				: new String[] { indexes[0] + "_" + indexes[1], indexes[2] + "_" + indexes[3] }) : new String[0];
	}

	/**
	 * Reads only the first entry of row 4, which is the number of extra rows from index 5 on.
	 * Stages with 0 here have no such rows read, so Level 77's trailing empty row is never
	 * reached.
	 */
	public static final int getLevelPipeCount(int[][] stageData) {
		return stageData[4][0];
	}

	/**
	 * index is zero-based over the extra rows, so index 0 reads row 5, and it must stay below
	 * getLevelPipeCount or the row lookup throws. Each row is [x, y, d, type], and type goes to
	 * PipeFactory: Level 8's {1,1,0,5} gives a type-5 pipe at (1, 1) with direction 0.
	 */
	public static final Pipe getLevelPipe(Context context, int[][] stageData, int index) {
		final Pipe pipe = PipeFactory.getPipe(context,stageData[index + 5][3]);
		pipe.setDirection(stageData[index + 5][2]);
		pipe.setIndex(stageData[index + 5][0], stageData[index + 5][1]);
		pipe.setTargetPipe(true);
		pipe.setChangeDirection(false);
		return pipe;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so any write through it changes that stage for
	 * the rest of the process. A level outside 0..85 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] getStageData(int level) {
		return LEVEL[level];
	}
	
	/**
	 * Each call returns a fresh six-entry array of 99s, the same length as a stage's row 2 from
	 * getPipeCount(int[][]), so both results can be indexed the same way.
	 */
	public static int[] getPipeCount() {
		return new int[]{99,99,99,99,99,99};
	}
	
	/**
	 * Counts stages by LEVEL's length (86), so adding a stage to the table raises this count and
	 * moves the isAllClear point with it.
	 */
	public static int getTotalLevel() {
		return LEVEL.length;
	}
	
	/**
	 * Parses a file in shareStage's format: the first line is the title and each later line
	 * becomes one int row, which rebuilds the same int[][] layout that LEVEL uses. Any failure,
	 * such as a missing file or a non-numeric token, shows a long toast and returns null, so the
	 * caller must check for null.
	 */
	public static ShareData openShareData(Activity context, String path) {
		// Declared outside the try so that finally can close whatever reader was opened.
		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(new FileReader(path));
			// Read before the loop so it is never parsed as numbers. An empty file leaves it null
			// and produces a ShareData with a null title and no rows.
			final String title = reader.readLine(); 			
			StringTokenizer st;
			final ArrayList<int[]> readDatas = new ArrayList<int[]>();
			// Loops until readLine returns null at end of file and adds one row per line, blank
			// lines included, so row positions stay aligned with the saved stage.
			while(true) {
				final String line = reader.readLine();
				if(line == null) break;
				int[] data;
				// shareStage ends every value with a comma, so any non-empty saved row takes this
				// branch. StringTokenizer treats the trailing comma as a delimiter and yields no
				// empty token, so "2,2,0," parses to {2,2,0} and countTokens sizes the array
				// exactly.
				if(line.indexOf(",") != -1) {
					st = new StringTokenizer(line,",");
					data = new int[st.countTokens()];
					int index=0;
					while(st.hasMoreTokens()){
						// parseInt rejects spaces and other text, and the resulting
						// NumberFormatException ends the whole read in the catch below.
						data[index] = Integer.parseInt(st.nextToken());
						index++;
					}	
				} else {					
					// A blank line, which is what shareStage writes for an empty row such as an
					// empty row 3, comes back as an empty array, and getLinkablePipeIndex reads
					// that as no linkable positions.
					if(line == null || line.length() == 0) data = new int[]{};
					else {						
						// A non-blank line with no comma is read as a single value, so "0" and
						// "0," both give {0}.
						data = new int[]{Integer.parseInt(line)};
					}
				}
				readDatas.add(data);
			}
			
			// Rows may differ in length, so toArray builds a jagged int[][] with the same shape as
			// the stages in LEVEL.
			final int[][] saveDatas = readDatas.toArray(new int[readDatas.size()][]);
			final ShareData sData = new ShareData();
			sData.title = title;
			sData.data = saveDatas;
			return sData;
		} catch (Throwable t) {
			// Catching Throwable sends every parse or I/O failure to the toast-and-null path below
			// instead of letting it propagate.
			t.printStackTrace();
		} finally {
			// Runs on both the return path and the failure path. A close error is ignored because
			// the result is already decided.
			if(reader != null) {
				try{reader.close();}catch(Exception e){};
			}
		}
		// Reached only when the try did not return, so a successful parse never shows this toast.
		Toast.makeText(context, "Fail open stage. StageFile is not invalid.", Toast.LENGTH_LONG).show();
		return null;
	}
	
	/**
	 * Writes the stage as name.puzzlepipe in a fixed folder under external storage, in the format
	 * openShareData reads, then offers the file through a share chooser. On an IOException it
	 * shows a toast and returns before any intent is built.
	 */
	public static void shareStage(Activity context,String name, int[][] data) {
		final File f = new File(Environment.getExternalStorageDirectory() + "/PuzzlePipeShared");
		PrintWriter writer = null;
		try {
			// If mkdir leaves the folder missing, opening the FileWriter throws
			// FileNotFoundException, an IOException, and the catch below handles it.
			if(!f.exists()) f.mkdir();
			// One buffer is reused to build each row's line.
			final StringBuffer sb = new StringBuffer();
			writer = new PrintWriter(new FileWriter(f.getAbsoluteFile() + "/" + name + ".puzzlepipe"));
			// The name goes on the first line so that openShareData reads it back as the title.
			writer.println(name);
			for(int i=0;i<data.length;i++) {
				for(int j=0;j<data[i].length;j++) {
					// Every value, the last one included, is followed by a comma, so {2,2,0} is
					// written as "2,2,0," and a one-value row {0} as "0,". The comma is what sends
					// the line into openShareData's tokenizer branch.
					sb.append(String.valueOf(data[i][j])).append(",");
				}
				// An empty row writes a blank line, which openShareData reads back as an empty
				// array.
				writer.println(sb.toString());
				// Clearing the buffer after each row keeps earlier rows from being repeated on
				// later lines.
				sb.setLength(0);
			}
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// The user sees a toast and the return skips the share intent, while the finally block
			// still closes the writer.
			Toast.makeText(context, "Fail Stage Share. SDCard is not exist", Toast.LENGTH_LONG).show();
			return;
		} finally {
			if(writer != null) {
				try{writer.close();}catch(Exception e){};
			}
		}
		
		// Built only after the file has been written and closed, so the receiver reads the
		// complete stream.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		// Grants the receiving activity read access to the URI attached below.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("text/puzzlepipe");
		final StringBuffer sb = new StringBuffer();
		// The text extra carries a store page link built from this app's package name.
		sb.append("Play Puzzle Pipe\n").append(
				"Install : ").append(
						"https://play.google.com/store/apps/details?id=" + context.getPackageName());
		
		// The file name here must match the one written above, or the attachment points at a
		// different or missing file.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(f, name + ".puzzlepipe")));
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		
		// The chooser's title comes from the stage_share_title string resource, and the chooser is
		// started from the Activity passed in.
		context.startActivity(Intent.createChooser(intent, context.getText(com.meltaria.mano.pipe.R.string.stage_share_title)));
	}
	
	/**
	 * 레벨 정보 
	 * #1. 시작 파이프 
	 *  => [x , y , d]
	 * #2. 종료 파이프 
	 *  => [x , y , d]
	 * #3. 사용가능한 파이프별 개수
	 *  => [0,1,2]
	 * #4. 연결 가능한 파이프 위치
	 *  => [x , y , x , y ...]
	 * #5. 레벨 파이프 개수
	 *  => [전화면에 교체되는 파이프 개수 0~]
	 * 5-2. 레벨에는 교체되는 파이프 정보
	 *  => [x, y, d, target]
	 */	
	private static final int[][][] LEVEL = new int[][][] {
										// Level 1
										new int[][] {
												new int[]{2,2,0},new int[]{3,2,0},new int[]{2,0,0,0,0,0},new int[]{},new int[]{0}
										}
										, 
										// Level  2
										new int[][] {
												new int[]{2,2,0},new int[]{4,3,0},new int[]{2,2,0,0,0,0},new int[]{},new int[]{0}
										}
										,
										// Level  3
										new int[][] {
												new int[]{1,2,3},new int[]{1,3,3},new int[]{1,0,0,1,1,0},new int[]{},new int[]{0}
										}
										,
										// Level  4
										new int[][] {
												new int[]{4,3,3},new int[]{3,4,0},new int[]{3,0,1,0,0,0},new int[]{},new int[]{0}
										}
										,
										// Level  5
										new int[][] {
												new int[]{2,6,1},new int[]{3,3,2},new int[]{5,0,0,0,2,0},new int[]{},new int[]{0}
										}
										,
										// Level  6
										new int[][] {
												new int[]{1,1,2},new int[]{3,1,3},new int[]{3,4,0,0,0,0},new int[]{},new int[]{0}
										}
										,
										// Level  7
										new int[][] {
												new int[]{1,5,3},new int[]{4,4,1},new int[]{0,2,0,0,0,0},new int[]{0,5,5,4},new int[]{0}
										}
										,
										// Level  8
										new int[][] {
												new int[]{1,3,0},new int[]{2,4,0},new int[]{5,2,0,0,1,0},new int[]{},new int[]{1},new int[]{1,1,0,5}
										}
										,
										// Level  9
										new int[][] {
												new int[]{0,0,2},new int[]{5,8,0},new int[]{4,9,0,0,0,0},new int[]{},new int[]{1},new int[]{0,7,0,4}
										}
										,
										// Level  10
										new int[][] {
												new int[]{3,4,2},new int[]{4,4,2},new int[]{8,0,2,0,0,0},new int[]{},new int[]{1},new int[]{3,6,0,1}
										}
										,
										// Level  11
										new int[][] {
												new int[]{3,4,2},new int[]{5,6,2},new int[]{6,15,0,0,0,0},new int[]{},new int[]{2},new int[]{2,4,0,4},new int[]{4,4,0,4}
										}
										,
										// Level  12
										new int[][] {
												new int[]{0,0,2},new int[]{5,0,2},new int[]{2,10,0,2,2,0},new int[]{},new int[]{4},new int[]{1,1,0,0},new int[]{4,1,0,0},new int[]{2,3,0,5},new int[]{3,3,0,5}
										}
										,
										// Level  13
										new int[][] {
												new int[]{0,8,0},new int[]{4,3,2},new int[]{5,5,1,0,0,0},new int[]{},new int[]{2},new int[]{0,6,0,4},new int[]{2,5,0,3}
										}
										,
										// Level  14
										new int[][] {
												new int[]{1,6,1},new int[]{5,1,3},new int[]{8,5,1,0,1,0},new int[]{2,0,5,6},new int[]{2},new int[]{5,5,3,2},new int[]{2,2,1,3}
										}
										,
										// Level  15
										new int[][] {
												new int[]{1,2,1},new int[]{5,6,3},new int[]{5,4,1,0,2,0},new int[]{},new int[]{2},new int[]{2,5,0,5},new int[]{3,6,0,5}
										}
										,
										// Level  16
										new int[][] {
												new int[]{0,0,2},new int[]{0,8,0},new int[]{11,4,2,1,1,0},new int[]{0,3,0,5},new int[]{3},new int[]{0,2,0,0},new int[]{0,4,0,0},new int[]{0,6,0,0}
										}
										,
										// Level  17
										new int[][] {
												new int[]{2,3,0},new int[]{2,4,2},new int[]{14,3,2,0,2,0},new int[]{5,1,5,5},new int[]{3},new int[]{3,1,3,5},new int[]{3,5,3,5},new int[]{1,2,0,0}
										}
										,
										// Level  18
										new int[][] {
												new int[]{5,1,3},new int[]{5,7,0},new int[]{4,12,0,0,2,0},new int[]{},new int[]{0}
										}
										, 
										// Level  19
										new int[][] {
												new int[]{0,8,0},new int[]{1,8,0},new int[]{10,14,1,1,3,0},new int[]{},new int[]{3},new int[]{0,4,0,0},new int[]{2,3,0,0},new int[]{2,4,0,0}
										}
										, 
										// Level  20
										new int[][] {
												new int[]{2,7,3},new int[]{0,0,2},new int[]{10,11,2,0,1,0},new int[]{0,4,5,8},new int[]{5},new int[]{0,2,0,0},new int[]{0,3,0,0},new int[]{0,8,0,2},new int[]{4,3,2,3},new int[]{5,3,3,3}
										}
										, 
										// Level  21
										new int[][] {
												new int[]{2,4,3},new int[]{3,4,1},new int[]{7,6,0,1,3,0},new int[]{},new int[]{0}
										}
										, 
										// Level  22
										new int[][] {
												new int[]{0,3,1},new int[]{0,4,2},new int[]{11,5,2,1,1,0},new int[]{5,2,0,8},new int[]{7},new int[]{0,0,0,0},new int[]{0,1,0,0},new int[]{0,2,0,0},new int[]{1,5,0,0},new int[]{1,6,0,0},new int[]{1,7,0,0},new int[]{1,8,0,0}
										}
										, 
										// Level  23
										new int[][] {
												new int[]{0,4,1},new int[]{0,5,1},new int[]{7,1,3,0,2,0},new int[]{},new int[]{0}
										}
										, 
										// Level  24
										new int[][] {
												new int[]{4,3,0},new int[]{0,7,1},new int[]{13,9,3,1,3,0},new int[]{4,0,0,8},new int[]{1},new int[]{1,2,0,1}
										}
										,
										// Level  25
										new int[][] {
												new int[]{5,8,3},new int[]{0,1,1},new int[]{2,6,0,10,10,0},new int[]{},new int[]{1},new int[]{5,2,0,3}
										} 
										, 
										// Level  26
										new int[][] {
												new int[]{2,4,2},new int[]{3,4,0},new int[]{13,22,0,0,4,0},new int[]{},new int[]{0}
										}
										, 
										// Level  27
										new int[][] {
												new int[]{1,2,3},new int[]{4,5,1},new int[]{16,7,2,0,2,0},new int[]{0,1,5,8},new int[]{1},new int[]{0,0,0,0}
										}
										,
										// Level  28
										new int[][] {
												new int[]{0,0,2},new int[]{5,0,2},new int[]{14,8,3,1,3,0},new int[]{4,0,5,7},new int[]{0}
										}
										, 
										// Level  29
										new int[][] {
												new int[]{1,0,2},new int[]{0,0,2},new int[]{18,13,1,1,5,0},new int[]{},new int[]{0}
										}
										, 
										// Level  30
										new int[][] {
												new int[]{2,4,0},new int[]{3,4,1},new int[]{19,1,5,0,0,0},new int[]{},new int[]{0}
										}
										, 
										// Level  31
										new int[][] {
												new int[]{0,0,2},new int[]{5,8,0},new int[]{10,21,0,0,4,0},new int[]{},new int[]{3},new int[]{2,5,0,0},new int[]{3,5,0,0},new int[]{4,5,0,0}
										}
										,
										// Level  32
										new int[][] {
												new int[]{0,3,1},new int[]{3,0,2},new int[]{17,9,4,0,2,0},new int[]{0,2,0,4},new int[]{1},new int[]{3,5,0,0}
										}
										,
										// Level  33
										new int[][] {
												new int[]{5,8,3},new int[]{0,3,1},new int[]{15,18,2,1,1,0},new int[]{4,0,0,7},new int[]{2},new int[]{0,2,0,0},new int[]{1,2,0,0}
										}
										, 
										// Level  34
										new int[][] {
												new int[]{0,1,0},new int[]{5,4,2},new int[]{14,21,2,0,4,0},new int[]{},new int[]{4},new int[]{2,1,0,0},new int[]{3,1,0,0},new int[]{3,2,0,0},new int[]{4,1,0,0}
										}
										, 
										// Level  35
										new int[][] {
												new int[]{2,4,3},new int[]{3,4,1},new int[]{32,18,1,0,0,0},new int[]{0,8,5,0},new int[]{1},new int[]{3,0,0,0}
										}
										,
										// Level  36
										new int[][] {
												new int[]{0,3,0},new int[]{1,4,1},new int[]{5,4,0,0,20,0},new int[]{},new int[]{1},new int[]{1,3,0,0}
										}
										,
										// Level  37
										new int[][] {
												new int[]{0,0,1},new int[]{4,8,1},new int[]{30,8,6,4,4,0},new int[]{0,7,5,1},new int[]{0}
										}
										,
										// Level  38
										new int[][] {
												new int[]{1,0,2},new int[]{5,6,3},new int[]{19,14,14,0,0,0},new int[]{},new int[]{0}
										}
										, 
										// Level  39
										new int[][] {
												new int[]{0,8,1},new int[]{2,8,1},new int[]{34,6,4,0,8,0},new int[]{},new int[]{0}
										}
										, 
										// Level  40
										new int[][] {
												new int[]{0,8,1},new int[]{3,1,1},new int[]{34,6,4,0,8,0},new int[]{3,0,2,8},new int[]{0}
										}
										, 
										// Level  41
										new int[][] {
												new int[]{5,2,3},new int[]{5,3,3},new int[]{7,6,4,0,6,2},new int[]{},new int[]{0}
										}
										,
										// Level  42
										new int[][] {
												new int[]{5,0,3},new int[]{5,8,3},new int[]{26,10,1,3,5,7},new int[]{},new int[]{0}
										}
										,
										// Level  43
										new int[][] {
												new int[]{5,2,3},new int[]{1,5,0},new int[]{20,5,1,1,5,3},new int[]{0,2,5,8},new int[]{0}
										}
										,
										// Level  44
										new int[][] {
												new int[]{5,4,3},new int[]{0,4,1},new int[]{7,0,5,0,8,4},new int[]{},new int[]{0}
										}
										, 
										// Level  45
										new int[][] {
												new int[]{0,0,1},new int[]{5,0,3},new int[]{22,18,2,1,5,2},new int[]{0,2,5,2},new int[]{2},new int[]{0,1,0,0},new int[]{5,1,0,0}
										}
										, 
										// Level  46
										new int[][] {
												new int[]{0,8,0},new int[]{5,0,3},new int[]{21,18,4,2,6,1},new int[]{2,0,5,5},new int[]{0}
										}
										, 
										// Level  47
										new int[][] {
												new int[]{3,4,0},new int[]{0,0,1},new int[]{18,34,0,0,0,0},new int[]{3,0,0,8},new int[]{0}
										}
										, 
										// Level  48
										new int[][] {
												new int[]{5,0,3},new int[]{5,8,0},new int[]{16,23,3,1,7,2},new int[]{5,1,2,8},new int[]{0}
										}
										,
										// Level  49
										new int[][] {
												new int[]{0,8,0},new int[]{3,4,1},new int[]{22,17,2,0,8,3},new int[]{5,6,2,8},new int[]{0}
										}
										, 
										// Level  50
										new int[][] {
												new int[]{3,0,3},new int[]{3,6,3},new int[]{18,22,2,1,5,4},new int[]{5,2,0,5},new int[]{0}
										}
										, 
										// Level  51
										new int[][] {
												new int[]{0,8,0},new int[]{1,8,1},new int[]{24,4,1,2,2,19},new int[]{0,0,5,4},new int[]{0}
										}
										,
										// Level  52
										new int[][] {
												new int[]{0,3,2},new int[]{5,8,3},new int[]{21,19,4,3,3,2},new int[]{0,0,3,0},new int[]{0}
										}
										,
										// Level  53
										new int[][] {
												new int[]{5,5,3},new int[]{0,7,0},new int[]{10,18,1,0,7,1},new int[]{},new int[]{1},new int[]{3,4,0,2}
										}
										, 
										// Level  54
										new int[][] {
												new int[]{4,1,2},new int[]{3,1,2},new int[]{22,12,1,0,0,0},new int[]{0,1,5,7},new int[]{1},new int[]{1,3,0,7}
										}
										, 
										// Level  55
										new int[][] {
												new int[]{2,7,0},new int[]{1,7,0},new int[]{8,15,3,0,2,1},new int[]{},new int[]{1},new int[]{2,4,0,4}
										}
										, 
										// Level  56
										new int[][] {
												new int[]{5,3,0},new int[]{4,1,2},new int[]{9,14,1,0,0,5},new int[]{2,8,5,4},new int[]{1},new int[]{0,4,0,4}
										}
										, 
										// Level  57
										new int[][] {
												new int[]{4,2,3},new int[]{0,8,1},new int[]{15,17,1,0,4,1},new int[]{5,5,0,7},new int[]{1},new int[]{2,4,0,1}
										}
										, 
										// Level  58
										new int[][] {
												new int[]{5,4,3},new int[]{4,8,1},new int[]{20,21,2,0,2,3},new int[]{},new int[]{2},new int[]{5,3,0,2},new int[]{2,1,2,5}
										}
										, 
										// Level  59
										new int[][] {
												new int[]{3,0,2},new int[]{3,8,0},new int[]{14,5,2,0,1,4},new int[]{0,3,5,3},new int[]{1},new int[]{3,3,1,5}
										}
										, 
										// Level  60
										new int[][] {
												new int[]{1,0,3},new int[]{1,8,3},new int[]{19,18,2,1,1,0},new int[]{5,2,5,5},new int[]{1},new int[]{3,5,0,7}
										}
										,
										// Level  61
										new int[][] {
												new int[]{3,0,2},new int[]{2,7,2},new int[]{16,11,2,0,0,6},new int[]{},new int[]{1},new int[]{1,4,0,1}
										}
										, 
										// Level  62
										new int[][] {
												new int[]{0,0,1},new int[]{2,5,3},new int[]{23,6,6,0,0,4},new int[]{3,0,0,6},new int[]{1},new int[]{2,4,1,4}
										}
										, 
										// Level  63
										new int[][] {
												new int[]{1,0,2},new int[]{0,5,1},new int[]{15,18,6,0,2,3},new int[]{0,3,5,6},new int[]{2},new int[]{0,0,2,2},new int[]{2,0,1,2}
										}
										, 
										// Level  64
										new int[][] {
												new int[]{5,0,2},new int[]{5,8,3},new int[]{16,18,2,2,4,3},new int[]{},new int[]{2},new int[]{3,3,0,4},new int[]{4,3,0,4}
										}
										,
										// Level  65
										new int[][] {
												new int[]{0,1,1},new int[]{1,0,2},new int[]{11,8,3,0,2,2},new int[]{},new int[]{0}
										}
										,
										// Level  66
										new int[][] {
												new int[]{5,4,3},new int[]{1,1,3},new int[]{17,4,7,1,1,2},new int[]{},new int[]{0}
										}
										,
										// Level  67
										new int[][] {
												new int[]{0,0,1},new int[]{1,1,2},new int[]{11,13,1,0,8,1},new int[]{2,0,5,4},new int[]{0}
										}
										, 
										// Level  68
										new int[][] {
												new int[]{3,0,2},new int[]{4,5,2},new int[]{11,6,4,0,4,4},new int[]{1,8,5,6},new int[]{1},new int[]{2,6,1,4}
										}
										,
										// Level  69
										new int[][] {
												new int[]{2,1,2},new int[]{5,4,2},new int[]{10,19,3,1,1,5},new int[]{3,0,5,3},new int[]{1},new int[]{1,3,0,1}
										}
										,
										// Level  70
										new int[][] {
												new int[]{5,5,3},new int[]{3,2,3},new int[]{11,5,1,0,6,3},new int[]{},new int[]{0}
										}
										,
										// Level  71
										new int[][] {
												new int[]{3,3,2},new int[]{3,5,0},new int[]{17,22,2,0,1,3},new int[]{0,6,0,7},new int[]{1},new int[]{4,0,2,5}
										}
										,
										// Level  72
										new int[][] {
												new int[]{0,8,0},new int[]{5,8,0},new int[]{18,25,3,0,0,3},new int[]{0,4,3,8},new int[]{1},new int[]{2,5,2,3}
										}
										,
										// Level  73
										new int[][] {
												new int[]{5,4,3},new int[]{4,1,2},new int[]{13,12,1,0,0,2},new int[]{},new int[]{1},new int[]{3,4,0,7}
										}
										,
										// Level  74
										new int[][] {
												new int[]{5,4,3},new int[]{5,3,0},new int[]{12,23,5,1,3,1},new int[]{3,0,3,8},new int[]{1},new int[]{0,4,2,3}
										}
										,
										// Level  75
										new int[][] {
												new int[]{0,5,0},new int[]{5,0,3},new int[]{15,14,1,0,2,5},new int[]{4,0,5,2},new int[]{1},new int[]{2,2,1,4}
										}
										,
										// Level  76
										new int[][] {
												new int[]{0,2,1},new int[]{0,4,1},new int[]{9,8,2,0,2,7},new int[]{},new int[]{1},new int[]{3,3,1,1}
										}
										,
										// Level  77
										new int[][] {
												new int[]{3,3,3},new int[]{3,5,3},new int[]{2,11,0,0,0,0},new int[]{1,0,0,3,3,0,0,5},new int[]{0},new int[]{}
										}
										,
										// Level  78
										new int[][] {
												new int[]{2,4,0},new int[]{1,0,3},new int[]{15,10,3,1,1,3},new int[]{2,0,4,0,0,2,5,2},new int[]{1},new int[]{3,4,1,3}
										}
										,
										// Level  79
										new int[][] {
												new int[]{4,3,2},new int[]{0,0,2},new int[]{13,12,2,0,1,1},new int[]{1,0,0,7,0,3,0,4},new int[]{1},new int[]{5,6,3,5}
										}
										,
										// Level  80
										new int[][] {
												new int[]{3,2,3},new int[]{5,8,3},new int[]{7,18,2,0,0,2},new int[]{1,0,0,7,5,1,5,7},new int[]{0},new int[]{}
										}
										,
										// Level  81
										new int[][] {
												new int[]{2,0,2},new int[]{4,0,1},new int[]{8,10,3,0,0,1},new int[]{3,0,0,4,0,3,5,2},new int[]{0},new int[]{}
										}
										,
										// Level  82
										new int[][] {
												new int[]{2,4,3},new int[]{4,6,3},new int[]{19,11,2,0,2,5},new int[]{0,5,0,6,0,4,2,0},new int[]{0},new int[]{}
										}
										,
										// Level  83
										new int[][] {
												new int[]{2,4,2},new int[]{5,0,3},new int[]{12,25,0,0,2,0},new int[]{0,1,2,8,2,0,5,1},new int[]{0},new int[]{}
										}
										,
										// Level  84
										new int[][] {
												new int[]{1,1,3},new int[]{2,6,0},new int[]{11,6,1,0,0,7},
												new int[]{3,0,5,4,4,0,5,5},new int[]{3},new int[]{1,3,0,7},new int[]{3,2,3,7},new int[]{3,4,0,1}
										}
										,
										// Level  85
										new int[][] {
												new int[]{0,3,1},new int[]{5,8,0},new int[]{7,15,2,0,0,3},
												new int[]{1,0,3,8,0,2,5,4},new int[]{4},new int[]{4,2,0,4},new int[]{5,2,0,4},new int[]{3,6,0,4},new int[]{5,6,0,4}
										}
										, 
										// Level  86
										new int[][] {
											new int[]{2,0,2},new int[]{5,5,3},new int[]{9,10,1,0,1,2},
											new int[]{0,1,4,8},new int[]{3},new int[]{2,2,3,5},new int[]{4,3,3,3},new int[]{4,7,0,4}
										}
	};
}
