/*
 * Rotates a view in 3D about its centre: each frame interpolates an angle, moves a Camera along
 * the Z axis by a share of depth, rotates about X or Y, and copies the result into the frame's
 * matrix. initialize creates the Camera, so applyTransformation depends on the framework calling
 * initialize first. The class also carries a static factory that prepares a container and returns
 * a HeightAnimation for it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 3D的翻转，fromDegrees和toDegrees即代表翻转的起点角度与终点角度*/  
@TargetApi(11)
public final class FlipAnimation extends Animation 
{  
	
    private float fromDegrees;  
    private float toDegrees;  
    /**X或Y表示围绕哪条轴进行翻转*/  
    private boolean rotateAroundX;  
    /**翻转是否反向*/  
    private boolean reverse;  
    private Camera camera;  
    private float centerX;  
    private float centerY; 
    private float depth;

    /**
     * Sets the container's layout height to parentHeight and makes it visible before the animation
     * starts; parentHeight becomes HeightAnimation's height and height its minHeight. The caller
     * still has to start the returned animation on the container.
     */
    public static Animation createHeightAnimation(View container,final boolean isExpandAction, long duration, int parentHeight,int height){  
		final HeightAnimation animation;
		ViewGroup.LayoutParams params = container.getLayoutParams();  
		params.height = parentHeight;  
		container.setVisibility(View.VISIBLE);
		animation = new HeightAnimation(isExpandAction, parentHeight,height,container);
		animation.setDuration(duration);  
		return animation;  
    }  
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) 
    {
    	
        // 简单计算要翻转的角度，往哪个方向翻转  
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;  
        final float centerX = this.centerX;  
        final float centerY = this.centerY;  
        final Camera camera = this.camera;  
        final Matrix matrix = t.getMatrix();  
  
        // Save and restore bracket the camera changes so each frame starts from an untransformed
        // camera; the angle above runs linearly, e.g. from 0 to 180 degrees at interpolatedTime
        // 0.5 gives 90.
        camera.save();  
        if (reverse) {  //通过Camera对源图像进行Z轴上的位移  
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);  
        } else {  
            // Without reverse the view starts depth away and comes forward to 0 as time reaches 1;
            // with reverse it moves from 0 out to depth.
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));  
        }  
        if (rotateAroundX) {  //旋转
            camera.rotateX(-degrees);  
        } else {  
            camera.rotateY(degrees);  
        }  
        camera.getMatrix(matrix);   
        camera.restore();  
  
        // Moving the centre to the origin before the camera matrix and back after makes the
        // rotation pivot on (centerX, centerY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY); 
    }  
  
    @Override  
    public void initialize(int width, int height, int parentWidth, int parentHeight) {  
        super.initialize(width, height, parentWidth, parentHeight);  
        camera = new Camera();  
    } 
}
