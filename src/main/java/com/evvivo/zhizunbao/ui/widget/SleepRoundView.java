/*
 * Draws a 24-hour sleep dial with two teal rings, hour ticks, labels on even hours, an inner ring
 * of colored sleep arcs, and a centered icon above a total-time string. setSleepData stores the
 * samples and text. SleepTypeData then splits the samples by type, and setRadianList merges
 * consecutive samples into Radian arcs before invalidating. onDraw draws the fixed dial and then
 * calls canvasSleepData, which paints those arcs plus one filler arc for the part of the day with
 * no samples. Angles follow Canvas.drawArc, where 0 is three o'clock and positive runs clockwise,
 * and each 10-minute sample spans 2.5 degrees.
 */
package com.evvivo.zhizunbao.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evvivo.zhizunbao.R;
import com.vise.baseble.utils.BleLogger;

import java.util.ArrayList;
import java.util.List;

public class SleepRoundView extends View {

    private int mXCenter;
    private int mYCenter;
    /**
     * This is reassigned several times in each onDraw. After canvasSleepData it holds the inner
     * arc radius (mXCenter/2.1), which the icon and text positions rely on.
     */
    private float mRingRadius;
    private Paint mPaint,mPaint1;

    private List<SleepData> SleepDataList = new ArrayList<>();//所有数据
    private List<SleepData> LightSleepDataList = new ArrayList<>();//浅睡
    private List<SleepData> DeepSleepList = new ArrayList<>();//深睡
    private List<SleepData> WakeSleepList = new ArrayList<>();//清醒

    /**
     * Arcs built by setRadianList, with light arcs first, then deep, then wake. canvasSleepData
     * draws them in list order, so later arcs paint over earlier ones where they overlap.
     */
    private List<Radian> RadianList=new ArrayList<>();

    private Bitmap bitmap;//睡眠图标
    private float bitmapWidth;
    private float bitmapHeight;
    private int SleepCount;
    private String SleepTimeCount="0h0min";
    private Matrix matrix;

    public SleepRoundView(Context context) {
        super(context);
        init();
    }

    public SleepRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SleepRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  //设置抗锯齿
        mPaint.setColor(Color.rgb(0,145,137)); //设置画笔的颜色
        mPaint.setStyle(Paint.Style.STROKE);   //设置画笔的样式

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);  //设置抗锯齿
        mPaint1.setColor(Color.rgb(255,255,255)); //设置画笔的颜色
        mPaint1.setStyle(Paint.Style.FILL);   //设置画笔的样式

        // Decoded once here; its width is used to center the scaled icon in onDraw.
        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.sleep_img);
        bitmapWidth=bitmap.getWidth();
        bitmapHeight=bitmap.getHeight();
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mXCenter = getWidth() / 2;       //获取圆心的x坐标
        mPaint.setStrokeWidth(getWidth()*0.045f);
        // The outer ring radius is 0.625 of half the width, and the center sits that radius plus
        // 0.025 width below the top. For a 400px-wide view this gives radius 125 and center (200,
        // 135).
        mRingRadius = mXCenter / 1.6f;
        mYCenter = (int)mRingRadius+(int)(getWidth()*0.025f);
        mPaint.setColor(Color.rgb(0,145,137));
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);    //画圆环
        mPaint.setStrokeWidth(getWidth()*0.0092f);
        mRingRadius = mXCenter / 1.78f;
        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mPaint);    //画圆环

        //添加时间刻度


        mPaint.setColor(Color.rgb(255,255,255));
        mPaint.setStrokeWidth(1);
        int lineL= (int) (getWidth()*0.027f);
        // Each of the 24 steps is one hour at 15 degrees. Rotating the canvas after each step lets
        // every tick be drawn straight up from the center, so hour 0 is at the top and hours run
        // clockwise.
        canvas.save();
        canvas.translate(mXCenter,mYCenter);
        mPaint1.setTextSize(getWidth()*0.0208f);
        for (int i = 0;i<24;i++){
            if (i%2==0){
                mPaint.setColor(Color.TRANSPARENT);
                // Even hours get a label, and their tick paint is transparent so no tick shows. An
                // i of 0 is labelled 24.
                String text=i/2==0?"24":i+"";
                Rect rect = new Rect();
                mPaint1.getTextBounds(text, 0, text.length(), rect);
                canvas.save();
                canvas.translate(0, -mXCenter/1.6f-getWidth()*0.0185f+(rect.bottom-rect.top));
                // This undoes the i*15 degrees already accumulated, so the label sits at its hour
                // position but stays upright.
                canvas.rotate(i*-15);
                canvas.drawText(text,-(rect.right-rect.left)/2,rect.bottom,mPaint1);
                canvas.restore();

            }else {
                mPaint.setColor(Color.rgb(255,255,255));
            }

            canvas.drawLine(0, -mXCenter/1.6f-getWidth()*0.0185f, 0, -mXCenter/1.6f-getWidth()*0.0185f+lineL, mPaint);
            canvas.rotate(15);
        }

        // Returns to view coordinates, which canvasSleepData uses around mXCenter and mYCenter.
        canvas.restore();





        canvas.save();
        canvas.translate(0,0);
        canvasSleepData(canvas);


        // The icon is scaled to 40% and centered horizontally, with its top 0.4 of the arc radius
        // above the center. The time text baseline is the same distance below the center.
        matrix.reset();
        matrix.postScale(0.4f,0.4f);//根据图片的缩放比例来设置值
        matrix.postTranslate(mXCenter-bitmapWidth*0.4f/2,mYCenter-1*mRingRadius*0.4f);//绘制位置
        canvas.drawBitmap(bitmap,matrix,mPaint1);
        mPaint1.setTextSize(getResources().getDimension(R.dimen.font4));
        float width=mPaint1.measureText(SleepTimeCount);

        canvas.drawText(SleepTimeCount,mXCenter-width/2,mYCenter+0.4f*mRingRadius,mPaint1);
        canvas.restore();

    }

    private void canvasSleepData(Canvas canvas) {

        // Arcs go on a ring of radius mXCenter/2.1, inside both outer rings, with the outer ring's
        // stroke width.
        mPaint.setStrokeWidth(getWidth()*0.045f);
        mPaint.setColor(Color.rgb(153,219,215));
        mRingRadius=mXCenter/2.1f;
        RectF rectF=new RectF(mXCenter-mRingRadius,mYCenter-mRingRadius,mXCenter+mRingRadius,mYCenter+mRingRadius);
        // Type 19 is mid teal, 20 is dark teal, and 17 or 18 is light teal.
        for (int i=0;i<RadianList.size();i++){
            if(RadianList.get(i).getType()==19){
                mPaint.setColor(Color.rgb(0,131,124));
            }else if(RadianList.get(i).getType()==20){
                mPaint.setColor(Color.rgb(0,96,92));
            }else if(RadianList.get(i).getType()==17||RadianList.get(i).getType()==18){
                mPaint.setColor(Color.rgb(153,219,215));
            }
            canvas.drawArc(rectF,RadianList.get(i).getStartRadian(),RadianList.get(i).getRadian(),false,mPaint);

        }
        mPaint.setColor(Color.rgb(153,219,215));
        // The filler arc starts 2.5 degrees past the last sample's angle and sweeps the slots not
        // filled by samples, out of 144 per day, using integer division. For 48 samples that is
        // 96*360/144 = 240 degrees plus 2, pulled back 1 degree so both ends overlap. With no
        // samples it starts at 0 and sweeps 362 degrees.
        float startRadian=SleepDataList.size()>0? getStartRadian(SleepDataList.get(SleepDataList.size()-1).getH(),SleepDataList.get(SleepDataList.size()-1).getMin())+2.5f:0;
        canvas.drawArc(rectF,startRadian-1,(144-SleepDataList.size())*360/144+2,false,mPaint);

    }
    /**
     * 获取起始的 角度
     */
    private float getStartRadian(int H,int min){
        // Returns the drawArc angle H*15 - 90, so H of 24 gives -90 (top) and H of 18 gives -180;
        // each branch applies that formula to one quarter of the dial. Minutes are truncated to
        // 10-minute steps of 2.5 degrees, so 2:35 gives -60 + 3*2.5 = -52.5. An H of 0 or above 24
        // matches no branch and returns 0.
        float starRadian=0;

        if (H>=18&&H<=24){
            if (min>0){
                starRadian=(H-18)*15-180+((min/10)*2.5f);
            }else {
                starRadian=(H-18)*15-180;
            }
        }else if (H>0&&H<6){

            if (min>0){
                starRadian=-(6-H)*15+((min/10)*2.5f);
            }else {
                starRadian=-(6-H)*15;
            }
        }else if (H>12&&H<18){

            if (min>0){
                starRadian=180-(18-H)*15+((min/10)*2.5f);
            }else {
                starRadian=180-(18-H)*15;
            }
        }else if (H>=6&&H<=12){

            if (min>0) {
                starRadian = 90-(12-H)*15+((min/10)*2.5f);
            }else {
                starRadian=90-(12-H)*15 ;
            }
        }


        return starRadian ;
    }

    /**
     * Splits the samples by type into three lists, turns each into arcs and redraws. Types other
     * than 17 to 20 are dropped. The lists and arcs of earlier data are cleared first.
     */
    private void SleepTypeData(){
        LightSleepDataList.clear();
        DeepSleepList.clear();
        WakeSleepList.clear();
        RadianList.clear();
        for(int i=0;i<SleepDataList.size();i++){
            if (SleepDataList.get(i).getType()==19){
                LightSleepDataList.add(SleepDataList.get(i));
            }else if(SleepDataList.get(i).getType()==20){
                DeepSleepList.add(SleepDataList.get(i));
            }else if(SleepDataList.get(i).getType()==17||SleepDataList.get(i).getType()==18){
                WakeSleepList.add(SleepDataList.get(i));
            }
        }
        setRadianList(LightSleepDataList);
        setRadianList(DeepSleepList);
        setRadianList(WakeSleepList);
        invalidate();

    }

    /**
     * Walks one type's samples in list order and merges runs into arcs. index counts how many
     * samples precede i in the current run, so each arc starts at sample i-index and sweeps
     * (index+1)*2.5 degrees. Arcs are appended to RadianList without clearing it, and an empty
     * list adds nothing.
     */
    private void setRadianList(List<SleepData> ListData){
        int index=0;
        for(int i=0;i<ListData.size();i++){
            BleLogger.log("...."+ListData.get(i).getTime());
               if(i!=ListData.size()-1) {
                // A time of 2450 followed by 100 continues the run across the wrap.
                if(ListData.get(i).getTime()==2450&&ListData.get(i+1).getTime()==100){
                    index++;
                    BleLogger.log("index.." + index);
                }else if((ListData.get(i+1).getTime()-ListData.get(i).getTime())==50&&ListData.get(i+1).getH()==ListData.get(i).getH()) {
                    BleLogger.log("index....." + index + "i..." + i);
                    float startRadian = getStartRadian(ListData.get(i-index).getH(),ListData.get(i-index).getMin());
                    float radian = (index + 1) * 2.5f;
                    BleLogger.log("startRadian:" + startRadian + "radian:" + radian);
                    RadianList.add(new Radian(startRadian, radian,ListData.get(i).getType()));
                    index = 0;
                }else if((ListData.get(i+1).getTime()-ListData.get(i).getTime())==10||(ListData.get(i+1).getTime()-ListData.get(i).getTime())==50){
                    index++;
                    BleLogger.log("index.." + index);
                }else {
                       BleLogger.log("index....." + index + "i..." + i);
                       float startRadian = getStartRadian(ListData.get(i-index).getH(),ListData.get(i-index).getMin());
                       float radian = (index + 1) * 2.5f;
                       BleLogger.log("startRadian:" + startRadian + "radian:" + radian);
                       RadianList.add(new Radian(startRadian, radian,ListData.get(i).getType()));
                       index = 0;
                   }
            }else {
                BleLogger.log("index....." + index + "i..." + i);
                float startRadian = getStartRadian(ListData.get(i-index).getH(),ListData.get(i-index).getMin());
                float radian = (index + 1) * 2.5f;
                BleLogger.log("startRadian:" + startRadian + "radian:" + radian);
                RadianList.add(new Radian(startRadian, radian,ListData.get(i).getType()));
                break;
            }
        }
    }


    /**
     * One drawable arc holding a start angle and sweep in degrees, as passed to drawArc, and the
     * sample type that picks its color.
     */
    public class Radian{
        float startRadian;
        float radian;
        int type;

        public float getStartRadian() {
            return startRadian;
        }

        public void setStartRadian(float startRadian) {
            this.startRadian = startRadian;
        }

        public float getRadian() {
            return radian;
        }

        public void setRadian(float radian) {
            this.radian = radian;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Radian(float startRadian, float radian, int type) {
            this.startRadian = startRadian;
            this.radian = radian;
            this.type = type;

        }
    }


    /**
     * Keeps the caller's list object itself, so canvasSleepData's filler arc reads that list on
     * every draw. The arcs are rebuilt only here.
     */
    public void setSleepData(List<SleepData> SleepDataList,String SleepTimeCount){
        this.SleepDataList=SleepDataList;
        this.SleepTimeCount=SleepTimeCount;
        SleepTypeData();

    }

    /**
     * One sample: setRadianList compares time for continuity, h and min place the sample through
     * getStartRadian, and type picks its list and color.
     */
    public static class SleepData{
        private int time;//1230时间
        private int h;
        private int min;
        private int type;//类型：17 18 清醒；19：浅睡20：深睡

        public SleepData(int time,int h, int min, int type) {
            this.time=time;
            this.h = h;
            this.min = min;
            this.type = type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
