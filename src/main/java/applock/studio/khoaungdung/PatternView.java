/*
 * A 3x3 pattern-lock view made of a full-size background ImageView with a PatternDrawView layered
 * on top. Touch moves add each dot whose centre is within the hit radius to selectedDots and
 * append its key to patternCode. Lifting the finger passes the code to patternListener and resets
 * the selection. loadState runs on every onMeasure: it reloads the background and dot images from
 * assets using the "bg" and "num" preferences and recomputes sizes. Images supplied through
 * setBackgroundImage and setDotImages make it skip the asset load.
 */
package applock.studio.khoaungdung;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PatternView extends RelativeLayout{
	public Bitmap dotBitmap;
	public Bitmap dotActiveBitmap,backgroundBitmap;
	/**
	 * selectedDots holds Points as (column, row) in touch order; selectedGrid marks the same dots
	 * by [x][y].
	 */
	Vector selectedDots;
	boolean[][] selectedGrid;
	boolean autoLoadImg=true;
	int dotIndex=1;
	Paint dotPaint,gridPaint,linePaint;
	/**
	 * hitRadiusSquared is a squared pixel distance, so hit tests compare squared values and need
	 * no square root.
	 */
	int gridWidth,gridHeight,offsetY,offsetX,padding,hitRadiusSquared,lineWidth;
	Point touchPoint,lastPoint,nextPoint;
	String patternCode;
	Rect bitmapBounds,clipRect=new Rect();
	ImageView backgroundView;
	String[] patternFiles,backgroundFiles;
	int backgroundIndex,patternSet;
	StringCallback patternListener;
	EditText passwordInput;
	public PatternView(Context context) {
		super(context);
		init();
	}
	void init(){
		setGravity(Gravity.CENTER);
		backgroundView = new ImageView (getContext());
		LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundView.setLayoutParams(imgParams);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(backgroundView);
		
		drawView = new PatternDrawView(this, getContext());
		addView(drawView);
	}
	public void setBackgroundImage(Bitmap b) {
		backgroundView.setImageBitmap(b);
		backgroundBitmap=b;
		invalidate();
		drawView.invalidate();
	}

	public void setDotImages(Bitmap a,Bitmap b){
		dotBitmap=a;
		dotActiveBitmap=b;
		invalidate();
		drawView.invalidate();
		bitmapBounds = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
	}
	public void setOnPatternListener(StringCallback result){
		patternListener=result;
	}
	/**
	 * Numbers dots 1 to 9 row by row, so (x=2, y=1) gives 2+1+3 = "6" and (0,0) gives "1".
	 */
	String dotKey(int x,int y){
		return ""+(x+1+(y*3));
	}
	Point dotCenter(int x,int y){
		return new Point(columnX(x), rowY(y));
	}
	/**
	 * Centre of column n when the width is split into thirds; with gridWidth 300 and offsetX 0,
	 * column 1 gives 100+50 = 150.
	 */
	int columnX(int n){
		return gridWidth*n/3+(gridWidth/6)+offsetX;
	}
	int rowY(int n){
		return gridHeight*n/3+(gridHeight/6)+offsetY;
	}
	float distanceSquared(float x,float y,int tx,int ty){
		Point center = dotCenter(tx, ty);
		return ((x-center.x))
			* (x-center.x)
			+ ( y-center.y )
			* ( y - center.y ) ;
	}
	/**
	 * Resets patternCode and selectedGrid on every call, so any layout pass clears a pattern in
	 * progress. Asset images are loaded only while backgroundBitmap or dotBitmap is still null.
	 * Set n uses listing entries 2n and 2n+1 as the normal and active dot, so the default "num" of
	 * 1 reads entries 2 and 3.
	 */
	synchronized void loadState(){
		patternCode="";
		SharedPreferences prf =getContext().getSharedPreferences("lock",Context.MODE_PRIVATE);
		backgroundIndex=prf.getInt("bg", 0);
		patternSet=prf.getInt("num",  1);
		selectedGrid = new boolean[3][3];
		if(backgroundBitmap==null || dotBitmap==null){
			AssetManager am = getContext().getAssets();
			try {
				patternFiles = am.list("pattern");
				backgroundFiles = am.list("bg");
			} catch (IOException e2) {
				e2.printStackTrace();
			};
			try {
				if(autoLoadImg){
					backgroundBitmap = decodeSampled(am.open("bg/"+backgroundFiles[backgroundIndex]));
				}else{
					// With autoLoadImg off, a blank 1x1 ARGB bitmap is used as the background.
					backgroundBitmap=Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				}
				dotBitmap = BitmapFactory.decodeStream(am.open("pattern/"+patternFiles[patternSet*2]));
				dotActiveBitmap = BitmapFactory.decodeStream(am.open("pattern/"+patternFiles[patternSet*2+1]));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		backgroundView.setImageBitmap(backgroundBitmap);
		selectedDots = new Vector();
		touchPoint = new Point();
		if(dotBitmap==null)
			dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button);
		bitmapBounds = new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight());
		// 50 dp converted to pixels and then squared; at a density of 2 that is 100 px, giving
		// 10000.
		hitRadiusSquared = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, getResources().getDisplayMetrics());
		hitRadiusSquared*=hitRadiusSquared;
		lineWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, getResources().getDisplayMetrics());
		// Set 0 creates a single-line text field whose every non-empty change is reported to
		// patternListener, with the pattern state reset afterwards.
		if(patternSet==0){
			passwordInput = new EditText(getContext());
			LayoutParams et_layout = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,200, getResources().getDisplayMetrics()),LayoutParams.WRAP_CONTENT);
			passwordInput.setLayoutParams(et_layout);
			passwordInput.setSingleLine();
			passwordInput.setImeOptions(128);
			passwordInput.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(patternListener!=null && passwordInput.getText().length()>0){
						patternListener.onResult(passwordInput.getText().toString());
					}
					selectedDots.clear();
					patternCode="";
					selectedGrid = new boolean[3][3];
				}
			});
		}
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	PatternDrawView drawView;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Because loading hangs off onMeasure, sizes and preferences are refreshed at every
		// measure pass.
		loadState();
	}
	/**
	 * Decodes the stream twice: first bounds only, then with inSampleSize 2 when either dimension
	 * exceeds the view's current size. reset rewinds the stream so the second decode starts from
	 * the beginning.
	 */
	Bitmap decodeSampled(InputStream fd){
		
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(fd,null,options);

		// Calculate inSampleSize
		if(options.outHeight>getHeight() || options.outWidth > getWidth()){
			options.inSampleSize = 2;
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			fd.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(fd,null,options);
	}
	public PatternView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	boolean touchable=true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When touch is turned off, events are refused and nothing can be selected.
		if(!touchable){
			return false;
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			// The trailing line endpoint follows the finger only once a first dot is selected.
			if ( selectedDots.size() > 0 ) {
				touchPoint.x = (int) event.getX() ;
				touchPoint.y = (int) event.getY() ;
			}
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					// Only the dot added last is skipped, so the finger resting on it does not
					// repeat it, yet it can be added again later; going 1, 2, 1 gives "121".
					if ( selectedDots.size() <= 0 ||
							!(((Point)selectedDots.lastElement()).x == x &&
							((Point)selectedDots.lastElement()).y == y) ) {
						float distanceSquared = distanceSquared(event.getX(),event.getY(),x,y);
						if ( distanceSquared < hitRadiusSquared ) {
							selectedDots.add(new Point(x,y));
							patternCode+=dotKey(x,y);
							selectedGrid[x][y] = true;
							touchPoint.x = (int) event.getX() ;
							touchPoint.y = (int) event.getY() ;
						}
					}
				}
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			// Lifting without touching any dot leaves patternCode empty, and nothing is reported.
			if(patternListener!=null && patternCode.length()>0)
				patternListener.onResult(patternCode);
			selectedDots.clear();
			patternCode="";
			selectedGrid = new boolean[3][3];
		}
		invalidate() ;
		drawView.invalidate() ;
		return true;
	}
	public void setAutoLoadImg(boolean a){
		autoLoadImg=a;
	}
	public void setTouchable(boolean tch) {
		touchable=tch;
	}
}
