/*
 * Runs an on-screen keyboard test screen in which a ViewFlipper switches between a blank view and
 * a keyboard whose first four TableLayout rows of ImageButtons are filled from parallel string
 * lists. onCreate builds the lists. reOrderKeyboard then inserts randomly placed "gray" blank
 * entries, at one shared index, into every list used for the same row, and draws the normal
 * layout. The shift, symbol and English buttons redraw the same buttons through ectBtnClicked with
 * other lists, so the blanks stay in place, and the shuffle button refills the lists and draws
 * again. Each key's tag holds its character, and its image is looked up by name from its rank
 * among the row's non-gray keys. Clicking the text field and pressing back switch the flipper
 * between its blank and keyboard children.
 */
package kr.ixvalio.main.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Random;

import kr.ixvalio.R;
import kr.ixvalio.util.DLog;

/**
 * The key lists and isShift are shared between the layout methods and the button listeners, which
 * all run on the UI thread.
 */
public class testboankeyboard extends Activity{
	
	/**
	 * Holds the blank TextView added at index 0 in onCreate plus the layout's own children, and
	 * plays the in and out animations whenever the displayed child changes.
	 */
	ViewFlipper flipper;
	EditText editText;
	
	/**
	 * Rows 0 to 3 hold the character keys and are indexed by child position into the row lists, so
	 * each row's child count must fit its list length once the grays are in.
	 */
	TableLayout tableLayout_keys;
	
	ArrayList<String> keyNumberArr;
	
	/**
	 * S lists hold digits and lowercase rows, C lists the uppercase rows, and symbol_Line_1 to 4
	 * the symbol rows. Lists drawn on the same row must have equal lengths (10, 10, 9, 7 before
	 * grays) because each gray goes into all of them at one index.
	 */
	ArrayList<String> Snumbers;
	ArrayList<String> Sqwerty;
	ArrayList<String> Sasdf;
	ArrayList<String> Szxcv;
	ArrayList<String> symbol_Line_1;
	ArrayList<String> Cqwerty;
	ArrayList<String> Casdf;
	ArrayList<String> Czxcv;
	ArrayList<String> symbol_Line_2;
	ArrayList<String> symbol_Line_3;
	ArrayList<String> symbol_Line_4;

	/**
	 * Flipped by the shift key and reset to false by the English key; the symbol key leaves it as
	 * it is.
	 */
	boolean isShift = false;	
	private String passwordStr ="";
	
	/**
	 * Slides from one parent height below up into place over 400 ms, speeding up; onCreate sets it
	 * as the flipper's in-animation.
	 */
	private Animation appearSecurityKeyboardAnimation() {
		Animation animation = new TranslateAnimation(
			 TranslateAnimation.RELATIVE_TO_PARENT, 0 // fromXValue
			,TranslateAnimation.RELATIVE_TO_PARENT, 0 
			,TranslateAnimation.RELATIVE_TO_PARENT, 1 
			,TranslateAnimation.RELATIVE_TO_PARENT, 0   
		);
		animation.setDuration(400); 
		animation.setInterpolator(new AccelerateInterpolator()); 
        return animation;
    }
    
	/**
	 * Mirror of the appear animation: moves from its place down by one parent height, slowing
	 * down, as the flipper's out-animation.
	 */
	private Animation disappearSecurityKeyboardAnimation() {
		Animation animation = new TranslateAnimation(
			 TranslateAnimation.RELATIVE_TO_PARENT, 0 // fromXValue
			,TranslateAnimation.RELATIVE_TO_PARENT, 0 
			,TranslateAnimation.RELATIVE_TO_PARENT, 0 
			,TranslateAnimation.RELATIVE_TO_PARENT, 1 
		);
		animation.setDuration(400); 
		animation.setInterpolator(new DecelerateInterpolator()); 
        return animation;
    }
	
	/**
	 * ect btn clicked.
	 * 특수문자   넘버  영문자
	 */
	private void ectBtnClicked(ArrayList<String> line_r1, ArrayList<String> line_r2, ArrayList<String> line_r3 , ArrayList<String> line_r4  , int selectFlag)
	{
		// Redraws the four key rows from the given lists without moving any gray, so it relies on
		// reOrderKeyboard having already inserted grays into them. selectFlag picks the image
		// names: 0 and 3 the normal set, 1 the shift set, 2 the symbol set. The tags are replaced,
		// and the listeners read the tag at click time, so they pick up the new characters.
		ImageButton keyboardNumBtn  = null;
		
		// Each counter becomes -1 when a gray is passed, so adding them to btn gives the key's
		// rank among non-gray keys. Example on row 0 with [1, gray, 2]: btn 0 gives boan_num_1,
		// the gray sets grayNum_1 to -1, and btn 2 gives 2+1-1, boan_num_2.
		int grayNum_1 = 0 ;
		int grayNum_2 = 0 ;
		int grayNum_3 = 0 ;
		
		for(int line = 0 ; line <tableLayout_keys.getChildCount(); line ++){		
		
			TableRow tableRow = (TableRow)tableLayout_keys.getChildAt(line);
			for(int btn= 0 ; btn <tableRow.getChildCount(); btn ++){
			
				
				// Rows from index 4 on are skipped.
				if(line <4)
				{
					// The cast runs before the row 3 id check, so every child of rows 0 to 3 must
					// be an ImageButton.
					keyboardNumBtn = (ImageButton)tableRow.getChildAt(btn);
					
					if(line ==0)
					{
						keyboardNumBtn.setTag(line_r1.get(btn));
						
						 DLog.e("boan",  "first_line = " + line_r1);
							
						// A non-gray key gets a numbered image; a gray gets the empty key image
						// and sets the next free counter, with up to two on this row to match the
						// two grays inserted.
						if(!line_r1.get(btn).equals("gray")){
							
							int resId =0;
							// Row 0 uses the boan_num_ names in normal and English modes and the
							// boan_num_s_ names in shift and symbol modes.
							if(selectFlag == 0)
								resId = getResources().getIdentifier("boan_num_"+ (btn + 1 + grayNum_1 + grayNum_2) ,"drawable", getPackageName());	
							if(selectFlag == 1)
								resId = getResources().getIdentifier("boan_num_s_"+ (btn + 1 + grayNum_1 + grayNum_2) ,"drawable", getPackageName());	
							if(selectFlag == 2)
								resId = getResources().getIdentifier("boan_num_s_"+ (btn + 1 + grayNum_1 + grayNum_2)  ,"drawable", getPackageName());
							if(selectFlag == 3)
								resId = getResources().getIdentifier("boan_num_"+ (btn + 1 + grayNum_1 +grayNum_2) ,"drawable", getPackageName());
							
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
							
						}
						
						// Counters reset at the row's last child so the next row counts its ranks
						// from zero.
						if(btn == tableRow.getChildCount()-1) { grayNum_1 = 0; grayNum_2 =0 ;}
					}
				
					else if(line ==1)
					{
						 DLog.e("boan",  "sec_line = " + line_r2);
						keyboardNumBtn.setTag(line_r2.get(btn));
						if(!line_r2.get(btn).equals("gray")){
							
							int resId=0;
							if(selectFlag == 0)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 1 + grayNum_1 + grayNum_2)  ,"drawable", getPackageName());	
							// Shift images carry the rank twice, for example rank 3 gives
							// boan_key_3_3.
							if(selectFlag == 1)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 1 + grayNum_1 + grayNum_2) + "_" +(btn + 1 + grayNum_1 + grayNum_2)  ,"drawable", getPackageName());
							if(selectFlag == 2)
								resId = getResources().getIdentifier("boan_s_"+ (btn + 1 + grayNum_1 + grayNum_2)  ,"drawable", getPackageName());
							if(selectFlag == 3)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 1 + grayNum_1 + grayNum_2)   ,"drawable", getPackageName());
							
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
						}
						
						if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; grayNum_2 =0 ; }
						
					}
					else if(line ==2)
					{
						keyboardNumBtn.setTag(line_r3.get(btn));
						if(!line_r3.get(btn).equals("gray")){
							
							int resId =0;
							// Row 2 ranks start at 11, after row 1's ten keys. With grays at btn 1
							// and 3, btn 4 gives 4+11-2, boan_key_13; a third counter covers the
							// row's three grays.
							if(selectFlag == 0)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) ,"drawable", getPackageName());	
							if(selectFlag == 1)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) + "_" +(btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) ,"drawable", getPackageName());
							if(selectFlag == 2)
								resId = getResources().getIdentifier("boan_s_"+ (btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) ,"drawable", getPackageName());
							if(selectFlag == 3)
								resId = getResources().getIdentifier("boan_key_"+ (btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) ,"drawable", getPackageName());
							
							
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == -1 && grayNum_3 == 0) {grayNum_3= -1;}
						}
						
						if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; grayNum_2 =0 ; grayNum_3 =0 ;}
						
					}
					else if(line ==3)
					{
						// On row 3 only children without an id are character keys, read from list
						// entry btn-1. With no gray before it, btn 1 maps to entry 0 and image
						// 1+20-1, boan_key_20.
						if(tableRow.getChildAt(btn).getId() == View.NO_ID){
							keyboardNumBtn.setTag(line_r4.get(btn -1));
							if(!line_r4.get(btn -1).equals("gray")){
								
								int resId =0;
								if(selectFlag == 0)
									resId = getResources().getIdentifier("boan_key_"+ (btn +20 -1 + grayNum_1  ) ,"drawable", getPackageName());
								if(selectFlag == 1)
									resId = getResources().getIdentifier("boan_key_"+ (btn +20 -1 + grayNum_1  ) + "_" +(btn +20 -1 + grayNum_1  ) ,"drawable", getPackageName());
								if(selectFlag == 2)
									resId = getResources().getIdentifier("boan_s_"+ (btn +20 -1 + grayNum_1  ) ,"drawable", getPackageName());
								if(selectFlag == 3)
									resId = getResources().getIdentifier("boan_key_"+ (btn +20 -1 + grayNum_1  ) ,"drawable", getPackageName());
								
								keyboardNumBtn.setImageResource(resId);
								
								DLog.e("boan",  "getChildAt__  :  boan_num_"+ (btn +20 ) + "grayNum_1 : " + grayNum_1 + "   , grayNum_2 :" + grayNum_2);
							}else{
								keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
								if(grayNum_1 == 0) {grayNum_1= -1;}
							}
						
							// This reset sits inside the no-id branch, so it happens only when the
							// row's last child has no id.
							if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; }
						}			
						
					}
						
				}			
			}
		}
	}
	
	private int getBtnWidth()
	{
	    DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
	    // Integer division by 12, for example 1080 px gives 90; reOrderKeyboard only compares the
	    // result with 1.
	    int  btnWidth = displaymetrics.widthPixels/ 12;
		DLog.e("boan","boan _ btnWidth : " + btnWidth + "\n" + "displaymetrics.widthPixels : "+ displaymetrics.widthPixels);
		
	    return  btnWidth;
	    
	}
	
	private void initKeyArrays(){
		
		// Clearing first removes the grays of the previous layout before refilling; the lists must
		// already exist, which onCreate ensures.
		Snumbers.clear();
		Sqwerty.clear();
		Sasdf.clear();
		Szxcv.clear();
		symbol_Line_1.clear();
		
		Cqwerty.clear();
		Casdf.clear();
		Czxcv.clear();
		symbol_Line_2.clear();
		symbol_Line_3.clear();
		symbol_Line_4.clear();
		
		// The nth non-gray key of a row is tagged with the nth entry and shows image n, so entry
		// order must follow the image numbering.
		Snumbers.add("1");	
		Snumbers.add("2");
		Snumbers.add("3");
		Snumbers.add("4");
		Snumbers.add("5");		
		Snumbers.add("6");		
		Snumbers.add("7");
		Snumbers.add("8");
		Snumbers.add("9");
		Snumbers.add("0");
		
		Sqwerty.add("q");
		Sqwerty.add("w");
		Sqwerty.add("e");
		Sqwerty.add("r");	
		Sqwerty.add("t");	
		Sqwerty.add("y");
		Sqwerty.add("u");
		Sqwerty.add("i");
		Sqwerty.add("o");
		Sqwerty.add("p");	
		
		Sasdf.add("a");
		Sasdf.add("s");
		Sasdf.add("d");
		Sasdf.add("f");
		Sasdf.add("g");
		Sasdf.add("h");
		Sasdf.add("j");		
		Sasdf.add("k");
		Sasdf.add("l");	
		
		Szxcv.add("z");
		Szxcv.add("x");
		Szxcv.add("c");
		Szxcv.add("v");	
		Szxcv.add("b");	
		Szxcv.add("n");	
		Szxcv.add("m");	
	
		symbol_Line_1.add("!");
		symbol_Line_1.add("@");
		symbol_Line_1.add("#");
		symbol_Line_1.add("$");
		symbol_Line_1.add("%");		
		symbol_Line_1.add("^");		
		symbol_Line_1.add("&");
		symbol_Line_1.add("*");
		symbol_Line_1.add("(");
		symbol_Line_1.add(")");
		
		Cqwerty.add("Q");
		Cqwerty.add("W");
		Cqwerty.add("E");
		Cqwerty.add("R");	
		Cqwerty.add("T");	
		Cqwerty.add("Y");
		Cqwerty.add("U");
		Cqwerty.add("I");
		Cqwerty.add("O");
		Cqwerty.add("P");	
		
		Casdf.add("A");
		Casdf.add("S");
		Casdf.add("D");
		Casdf.add("F");
		Casdf.add("G");
		Casdf.add("H");
		Casdf.add("J");		
		Casdf.add("K");
		Casdf.add("L");	
		
		Czxcv.add("Z");
		Czxcv.add("X");
		Czxcv.add("C");
		Czxcv.add("V");	
		Czxcv.add("B");	
		Czxcv.add("N");	
		Czxcv.add("M");	
		
		symbol_Line_2.add("-");
		symbol_Line_2.add("=");
		symbol_Line_2.add("+");		
		symbol_Line_2.add("{");		
		symbol_Line_2.add("}");	
		symbol_Line_2.add("[");
		symbol_Line_2.add("]");
		symbol_Line_2.add("\\");
		symbol_Line_2.add(":");
		symbol_Line_2.add(";");
		
		symbol_Line_3.add("\"");
		symbol_Line_3.add("'");
		symbol_Line_3.add("<");		
		symbol_Line_3.add(">");		
		symbol_Line_3.add(",");	
		symbol_Line_3.add(".");
		symbol_Line_3.add("/");
		symbol_Line_3.add("?");
		symbol_Line_3.add("|");
		
		symbol_Line_4.add("~");
		symbol_Line_4.add("`");
		symbol_Line_4.add("_");
		symbol_Line_4.add("$");		
		symbol_Line_4.add("#");		
		symbol_Line_4.add("@");	
		symbol_Line_4.add("!");		
		
		
	}
	
	private void keyboardClickHandler() {
		// These ids must exist in the layout set in onCreate; findViewById returns null otherwise
		// and the calls below would throw.
		ImageButton key_shift = (ImageButton)findViewById(R.id.key_shift_test);
		ImageButton key_backspace = (ImageButton)findViewById(R.id.key_backspace_test);
		
		Button key_symbol = (Button)findViewById(R.id.key_symbol_test);
		Button key_eng = (Button)findViewById(R.id.key_eng_test);
		Button key_shuffle = (Button)findViewById (R.id.key_shuffle_test);
		
		key_shift.setImageResource(R.drawable.boan_shift_btn);
		key_backspace.setImageResource(R.drawable.boan_backspace_btn);
		
		// toggles between shift mode and normal mode
		key_shift.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Shift mode keeps symbol_Line_1 on the top row with capitals below, and the grays
				// stay where they were because they share indexes across lists.
				if(!isShift){
					ectBtnClicked(symbol_Line_1,Cqwerty,Casdf,Czxcv,1); // shift mode
					isShift =true;
				}else{
					ectBtnClicked(Snumbers,Sqwerty,Sasdf,Szxcv,0); // normal mode
					isShift =false;
				}
			}
	    });
		
		key_symbol.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// isShift is left unchanged here.
				ectBtnClicked(symbol_Line_1,symbol_Line_2,symbol_Line_3,symbol_Line_4,2); // symbol mode
			}
	    });
		
		key_eng.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flag 3 uses the same image names as normal mode.
				ectBtnClicked(Snumbers,Sqwerty,Sasdf,Szxcv,3); // English mode
				isShift =false;
			}
	    });
		
		// called reOrder Array 
		key_shuffle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Without the refill, each press would stack new grays on the old ones and the
				// lists would no longer match the rows' children.
				initKeyArrays(); 
				// Passing 1 draws new random grays but skips listener setup; images use the
				// normal-mode names whatever mode was showing.
				reOrderKeyboard(1);
			}
	    });
		
	}
	
	/**
	 * Inserts grays at random positions into each row's lists, then tags and draws the rows as
	 * normal mode. btnWidth serves only as a flag: key listeners are attached when it is not 1.
	 */
	private void reOrderKeyboard(int btnWidth)
	{
		
		Random random = new Random();		
		
		for(int i=0; i<2; i++){		
			// nextInt(size+1) returns 0 to size, so a gray can land at either end. The list grows
			// after each insert, so the second draw ranges 0 to 11, and the same index suits
			// symbol_Line_1, which has the same length.
			int num =  random.nextInt(Snumbers.size() +1);		
			Snumbers.add(num ,"gray");
			symbol_Line_1.add(num ,"gray");
		}
		
		// Sqwerty, Cqwerty and symbol_Line_2 each start with 10 entries and end with 12.
		for(int i=0; i<2; i++){								
			int num = random.nextInt(Sqwerty.size() +1);		
			Sqwerty.add(num, "gray");
			Cqwerty.add(num, "gray");
			symbol_Line_2.add(num, "gray");			
		}
		// Three grays turn the 9-entry rows, symbol_Line_3 included, into 12 entries.
		for(int i=0; i<3; i++){					
			int num = random.nextInt(Sasdf.size() +1);	
			Sasdf.add(num, "gray");
			Casdf.add(num, "gray");
			symbol_Line_3.add(num, "gray");
		}
		
		// One gray gives 8 entries for row 3's no-id children.
		for(int i=0; i<1; i++){					
			int num = random.nextInt(Szxcv.size() +1);		
			Szxcv.add(num, "gray");		
			Czxcv.add(num, "gray");	
			symbol_Line_4.add(num, "gray");	
		}	
		
		ImageButton keyboardNumBtn  = null;
		
		// Same rank counters as in ectBtnClicked, with the same example numbers.
		int grayNum_1 = 0 ;
		int grayNum_2 = 0 ;
		int grayNum_3 = 0 ;
		
		for(int line = 0 ; line <tableLayout_keys.getChildCount(); line ++){		
		
			TableRow tableRow = (TableRow)tableLayout_keys.getChildAt(line);
			for(int btn= 0 ; btn <tableRow.getChildCount(); btn ++){
				
				if(line <4)
				{
					keyboardNumBtn = (ImageButton)tableRow.getChildAt(btn);
					
					if(line ==0)
					{
						keyboardNumBtn.setTag(Snumbers.get(btn));				
						if(!Snumbers.get(btn).equals("gray")){
							
							int resId = getResources().getIdentifier("boan_num_"+ (btn + 1 + grayNum_1 + grayNum_2) ,"drawable", getPackageName());								
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
							
						}
						
						if(btn == tableRow.getChildCount()-1) { grayNum_1 = 0; grayNum_2 =0 ;}
					}
				
					else if(line ==1)
					{
						 keyboardNumBtn.setTag(Sqwerty.get(btn));
						if(!Sqwerty.get(btn).equals("gray")){
							
							 int resId = getResources().getIdentifier("boan_key_"+ (btn + 1 + grayNum_1 + grayNum_2) ,"drawable", getPackageName());								
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
						}
						
						if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; grayNum_2 =0 ; }
						
					}
					else if(line ==2)
					{
						keyboardNumBtn.setTag(Sasdf.get(btn));			
						if(!Sasdf.get(btn).equals("gray")){
							
							int resId = getResources().getIdentifier("boan_key_"+ (btn + 11 + grayNum_1 + grayNum_2 + grayNum_3) ,"drawable", getPackageName());
							keyboardNumBtn.setImageResource(resId);
							
						}else{
							keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
							
							if(grayNum_1 == 0) {grayNum_1= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == 0) {grayNum_2= -1;}
							else if(grayNum_1 == -1 && grayNum_2 == -1 && grayNum_3 == 0) {grayNum_3= -1;}
						}
						
						if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; grayNum_2 =0 ; grayNum_3 =0 ;}
						
					}
					else if(line ==3)
					{
						// Entry btn-1 is used, so the first no-id child is expected at position 1.
						if(tableRow.getChildAt(btn).getId() == View.NO_ID){
							
							keyboardNumBtn.setTag(Szxcv.get(btn -1));		
							if(!Szxcv.get(btn -1).equals("gray")){
								
								int resId = getResources().getIdentifier("boan_key_"+ (btn +20 -1 + grayNum_1  ) ,"drawable", getPackageName());
								keyboardNumBtn.setImageResource(resId);
								
							}else{
								keyboardNumBtn.setImageResource(R.drawable.boan_empty_key);
								if(grayNum_1 == 0) {grayNum_1= -1;}
							}
							
						
							if(btn == tableRow.getChildCount()-1){ grayNum_1 = 0; }
						}			
						
					}
					
					// listeners are set only on the first layout, not on reshuffles
					if(btnWidth != 1){
						// The listener only logs the tag read at click time, so tags changed by
						// later redraws are what it reports.
						keyboardNumBtn.setOnClickListener(new Button.OnClickListener() {
							
							@Override
							public void onClick(View v) {						
								DLog.e("boan", "key btn clicked : " + v.getTag().toString());
							}
					   });
					}
				}			
			}
		}
		
	}
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.testkeyboard);
	
		// Computed before the lists are built and passed to reOrderKeyboard, where any value other
		// than 1 attaches the key listeners.
		int btnWidth = getBtnWidth();
		
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper_test);
		flipper.setInAnimation(appearSecurityKeyboardAnimation());
		flipper.setOutAnimation(disappearSecurityKeyboardAnimation());
		
			tableLayout_keys = (TableLayout)findViewById(R.id.tableLayoutkeyboard_test);
			
			// The lists must be created before initKeyArrays, which clears them first, and
			// tableLayout_keys must be found before reOrderKeyboard walks its rows.
			Snumbers = new ArrayList<String>();
			Sqwerty = new ArrayList<String>();
			Sasdf = new ArrayList<String>();
			Szxcv= new ArrayList<String>();
			symbol_Line_1= new ArrayList<String>();
			
			Cqwerty = new ArrayList<String>();
			Casdf = new ArrayList<String>();
			Czxcv= new ArrayList<String>();
			symbol_Line_2 = new ArrayList<String>();
			symbol_Line_3= new ArrayList<String>();
			symbol_Line_4= new ArrayList<String>();
			
			initKeyArrays();
			
			reOrderKeyboard(btnWidth);
		
		flipper.setVisibility(View.VISIBLE);
		// Inserting a blank TextView at index 0 moves the layout's first child to index 1, so
		// showing child 0 hides the keyboard.
		final View firstView = new TextView(this);		
		flipper.addView(firstView,0);
		editText = (EditText) findViewById(R.id.editText_test);
		// Input type 0 is InputType.TYPE_NULL, so the field is not set up for text editing through
		// an input method.
		editText.setInputType(0);
		
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				// Shows child 1 unless the view with id firstViewFlipper_test is already
				// displayed; the back handling in onKeyDown switches it away again.
				if(flipper.getCurrentView().getId() != R.id.firstViewFlipper_test) {
					flipper.setVisibility(View.VISIBLE);
					flipper.setDisplayedChild(1);
				}
			}
		});		
		
		
		// key specific backspace & shift & symbol
		keyboardClickHandler();
	}
	
	@Override
	public boolean onKeyDown (int keyCode,KeyEvent event ){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			View currentView = flipper.getCurrentView();
			// While firstViewFlipper_test is shown, back switches to the blank child 0 instead of
			// going to the superclass.
			if(currentView.getId() == R.id.firstViewFlipper_test) {
				flipper.setDisplayedChild(0);
				
			} else {
				super.onKeyDown(keyCode, event);
			}
		}
		// true is returned for back, so that press is reported as handled, including when
		// super runs. Other keys go to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
