/*
 * Keeps the positions, radii and colors of up to two selected balls and up to twenty unselected
 * balls, and renders them through a RuntimeShader set as a RenderEffect on a host view. createDot
 * returns an index in one shared space, 0–19 for unselected and 20–21 for selected balls. That
 * index, or the ball's tag looked up in tagIndexMap, is then used to move, recolor or remove the
 * ball. Every change keeps the Ball lists, the flat x/y arrays and the counters in step, because
 * draw sends only the arrays, counts and scalar fields to the shader. draw builds the shader on
 * first use, computes the nearest and second-nearest small-ball distances, sets all uniforms and
 * replaces the view's render effect.
 */
package miriro;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.shader.ShaderUtils;
import app.visualeffect.ShaderIds;

import com.honor.vieweffect.hnfusioneffect.IMiriRoEffect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class MiriRoEffectImpl implements IMiriRoEffect {
    private static final String TAG = "MiriRoEffect";
    /**
     * Selected balls take indices starting at MAX_UNSELECTED_BALL, so the combined index space is
     * 0–21 and every bounds check below uses the sum 22.
     */
    private static final int MAX_BALL = 2;
    /**
     * Also sizes unselectedPos at 40 floats, stored as interleaved x,y pairs.
     */
    private static final int MAX_UNSELECTED_BALL = 20;

    /**
     * 球的数据：tag、位置、半径和颜色
     */
    public static class Ball {
        public String tag;
        // 位置
        public PointF position;
        // 颜色
        public Color color;
        // 大小(半径)
        public float radius;

        /**
         * Stores the given PointF and Color references as passed; later position updates assign a
         * new PointF rather than changing the old one.
         */
        public Ball(String tag, PointF position, float radius, Color color) {
            this.tag = tag;
            this.position = position;
            this.radius = radius;
            this.color = color;
        }
    }

    /**
     * 大球列表
     */
    public final List<Ball> selectedBalls;

    /**
     * 小球列表
     */
    public final List<Ball> unselectedBalls;

    /**
     * 存储选中大球的位置
     */
    public final float[] selectedPos;

    /**
     * 存储未选中小球的位置
     */
    public final float[] unselectedPos;

    /**
     * 大球的颜色
     */
    public Color selectedColor;

    /**
     * 选中大球2的颜色
     */
    public Color selectedColorCache;

    /**
     * 小球的颜色
     */
    public Color unselectedColor;

    /**
     * 选中大球的数量
     */
    public int selectedCount;

    /**
     * 未选中小球的数量
     */
    public int unselectedCount;

    /**
     * 选中大球1的半径
     */
    public float selectRadius1;

    /**
     * 选中大球2的半径
     */
    public float selectRadius2;

    /**
     * 未选中小球的半径
     */
    public float unselectRadius;

    /**
     * 右边到左边型
     */
    public boolean shouldRtl;

    /**
     * tag和索引的映射，方便通过tag获取其它信息
     */
    public final Map<String, Integer> tagIndexMap;

    /**
     * 动画系数
     */
    public float animK = 0.0001f;

    /**
     * 大球与第二近的小球的距离
     */
    public float secondMinDistance;

    /**
     * 最近小球相对大球的方向
     * -1：最近小球在坐标较小的一侧
     * 0：坐标相同
     * 1：最近小球在坐标较大的一侧
     */
    public float direction;

    /**
     * 大球移动的方向
     * 0：大球移动方向是左和右
     * 1：大球的移动方向是上和下
     */
    public int orientation;

    /**
     * shader需要添加的目标视图，只保存了弱引用
     */
    public final WeakReference<View> hostView;

    /**
     * Starts true in the constructor and is flipped only by cancel and restart.
     */
    public boolean active;

    /**
     * shader对象
     */
    public RuntimeShader shader;

    /**
     * shader脚本
     */
    public final String shaderSource;

    /**
     * 计算两点的距离
     *
     * @param x1 点1横坐标
     * @param y1 点1纵坐标
     * @param x2 点2横坐标
     * @param y2 点2纵坐标
     * @return 两点间距
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance through magnitude of the difference vector; for example (0,0) to
        // (3,4) gives sqrt(9+16) = 5.
        return magnitude(x1 - x2, y1 - y2);
    }

    public final float magnitude(float x, float y) {
        return (float) Math.sqrt(squaredMagnitude(x, y));
    }

    public final float squaredMagnitude(float x, float y) {
        return x * x + y * y;
    }
    /**
     * Measures from the first selected ball only (selectedPos[0] and [1]) to each small ball. As
     * side effects it sets secondMinDistance and direction, which draw sends as uSDist and
     * uDirect, so draw calls it before setting those uniforms.
     */
    public final float computeNearestDistance() {
        float nearest = Float.MAX_VALUE;
        // Reset on every call so the last frame's values never carry over; with no small balls the
        // result and secondMinDistance stay Float.MAX_VALUE and direction stays 0.
        secondMinDistance = Float.MAX_VALUE;
        direction = 0;

        if (selectedPos == null || unselectedPos == null) {
            Log.e(TAG, "mMainPos or mMinorPos is null");
            return Float.MAX_VALUE;
        }

        // 坐标数组的长度需要足够容纳当前球的数量，防止越界
        if (selectedPos.length < selectedCount * 2 || unselectedPos.length < unselectedCount * 2) {
            Log.e(TAG, "mMainPos or mMinorPos length is not enough");
            return Float.MAX_VALUE;
        }

        // 保存最小的两个距离，队首为其中较大的一个
        PriorityQueue<Float> cacheQueue = new PriorityQueue<>(2, Collections.reverseOrder());
        cacheQueue.offer(secondMinDistance);
        cacheQueue.offer(Float.MAX_VALUE);
        Float maxDistance = cacheQueue.peek();

        // 找到最近点距，即最小距离
        for (int i = 0; i < unselectedCount; i++) {
            float dist = distance(selectedPos[0], selectedPos[1], unselectedPos[i * 2],
                    unselectedPos[i * 2 + 1]);
            if (dist < nearest) {
                nearest = dist;
                // orientation picks the axis compared: 0 uses x, 1 uses y. With orientation 0, a
                // small ball at x 100 and the selected ball at x 150 give direction -1.
                direction = unselectedPos[i * 2 + orientation] < selectedPos[orientation] ? -1 :
                        unselectedPos[i * 2 + orientation] == selectedPos[orientation] ? 0 : 1;
            }
            if (maxDistance != null && dist < maxDistance) {
                cacheQueue.poll();
                cacheQueue.offer(dist);
            }
            maxDistance = cacheQueue.peek();
        }

        // With a single small ball the heap head stays MAX_VALUE, so secondMinDistance stays
        // MAX_VALUE.
        if (maxDistance != null) {
            secondMinDistance = maxDistance;
        }
        return nearest;
    }

    /**
     * 设置是否为RTL模式
     *
     * @param shouldRTL 值为true时为RTL模式，左右球的显示与平常相反。
     */
    @Override
    public void setShouldRTL(boolean shouldRTL) {
        this.shouldRtl = shouldRTL;
        Log.i(TAG, "setShouldRTL, mShouldRtlLayout: " + shouldRtl);
    }

    /**
     * 创建球
     *
     * @param x      球横坐标
     * @param y      球纵坐标
     * @param radius 球半径
     * @param slope  未使用
     * @param tag    球的tag，以"current"开头时创建大球，否则创建小球
     * @return 球的索引，失败时返回-1
     */
    @Override
    public int createDot(float x, float y, float radius, float slope, String tag) {
        if (tag == null || tag.isEmpty()) {
            Log.e(TAG, "createDot failed: tag is null or empty");
            return -1;
        }
        // A tag such as "current_0" has first segment "current" and creates a selected ball; any
        // other first segment creates an unselected ball. A tag made only of underscores splits
        // into an empty array and is rejected.
        String[] tagItems = tag.split("_");
        if (tagItems.length == 0) {
            Log.e(TAG, "createDot failed: invalid tag format");
            return -1;
        }
        String type = tagItems[0];
        if ("current".equals(type)) {
            if (selectedBalls.size() >= MAX_BALL) {
                Log.e(TAG, "createDot failed, max selected ball count reached");
                return -1;
            }
            // The first selected ball's radius goes to selectRadius1 and the second's to
            // selectRadius2, which recoverMinorBallAnimation reads.
            int currentIndex = selectedBalls.size();
            if (currentIndex == 0) {
                selectRadius1 = radius;
                Log.i(TAG, "mSelectRadius1, radius: " + selectRadius1);
            }
            if (currentIndex == 1) {
                selectRadius2 = radius;
                Log.i(TAG, "mSelectRadius2, radius: " + selectRadius2);
            }
            Ball ball = new Ball(tag, new PointF(x, y), radius, selectedColor);
            selectedBalls.add(ball);
            selectedCount = selectedBalls.size();
            // The second selected ball created at (10,20) fills selectedPos[2] = 10 and
            // selectedPos[3] = 20 and is returned as index 21.
            selectedPos[currentIndex * 2] = x;
            selectedPos[currentIndex * 2 + 1] = y;
            // A repeated tag overwrites the map entry, so the tag then resolves to the newest ball
            // while the earlier ball stays in the list.
            tagIndexMap.put(tag, currentIndex + MAX_UNSELECTED_BALL);
            return currentIndex + MAX_UNSELECTED_BALL;
        } else {
            if (unselectedBalls.size() >= MAX_UNSELECTED_BALL) {
                Log.e(TAG, "createDot failed, max unselected ball count reached");
                return -1;
            }
            // Every new small ball overwrites the shared unselectRadius, the single value draw
            // sends for all small balls.
            unselectRadius = radius;
            Log.i(TAG, "mUnselectRadius, radius: " + unselectRadius);
            Ball ball = new Ball(tag, new PointF(x, y), unselectRadius, unselectedColor);
            unselectedBalls.add(ball);
            unselectedCount = unselectedBalls.size();
            int index = unselectedBalls.size() - 1;
            unselectedPos[index * 2] = x;
            unselectedPos[index * 2 + 1] = y;
            tagIndexMap.put(tag, index);
            return index;
        }
    }

    /**
     * 移除小球
     * @param index 小球的索引（创建的时候返回值）
     * @return 成功与否
     */
    @Override
    public boolean removeMinorBall(int index) {
        if (index < 0 || index >= MAX_BALL + MAX_UNSELECTED_BALL) {
            Log.e(TAG, "removeMinorBall, index out of range");
            return false;
        }

        // Indices below the unselected size are resolved against the unselected list first.
        if (unselectedBalls != null && index < unselectedBalls.size() &&
                unselectedBalls.get(index) != null) {
            // Removal shifts later balls down one slot, so positions are rewritten from the Ball
            // objects and every tag is re-mapped. Removing index 1 of three turns old index 2 into
            // 1: stored indices change while tags stay valid.
            tagIndexMap.remove(unselectedBalls.remove(index).tag);
            unselectedCount = unselectedBalls.size();
            for (int i = 0; i < unselectedBalls.size(); i++) {
                unselectedPos[i * 2] = unselectedBalls.get(i).position.x;
                unselectedPos[i * 2 + 1] = unselectedBalls.get(i).position.y;
                tagIndexMap.put(unselectedBalls.get(i).tag, i);
            }
            Log.i(TAG, "removeMinorBall index = " + index);
            return true;
        }
        // Index 20 or 21 maps back to list position 0 or 1; after compaction the remaining
        // selected tags are re-mapped to i + 20.
        if (selectedBalls != null && index >= MAX_UNSELECTED_BALL && index <
                selectedBalls.size() + MAX_UNSELECTED_BALL) {
            int selectedIndex = index - MAX_UNSELECTED_BALL;
            if (selectedBalls.get(selectedIndex) != null) {
                tagIndexMap.remove(selectedBalls.remove(selectedIndex).tag);
                selectedCount = selectedBalls.size();
                for (int i = 0; i < selectedBalls.size(); i++) {
                    selectedPos[i * 2] = selectedBalls.get(i).position.x;
                    selectedPos[i * 2 + 1] = selectedBalls.get(i).position.y;
                    tagIndexMap.put(selectedBalls.get(i).tag, i + MAX_UNSELECTED_BALL);
                }
            }
            Log.i(TAG, "removeMinorBall index = " + index);
            return true;
        }
        return false;
    }

    /**
     * 更新小球位置
     *
     * @param x     小球横坐标
     * @param y     小球纵坐标
     * @param index 小球索引
     * @return 是否更新成功
     */
    @Override
    public boolean updateMinorBallPosition(float x, float y, int index) {
        if (index < 0 || index >= MAX_BALL + MAX_UNSELECTED_BALL) {
            Log.e(TAG, "updateMinorBallPosition, index out of range");
            return false;
        }

        if (unselectedBalls != null && index < unselectedBalls.size() && unselectedBalls.get(index) != null) {
            unselectedBalls.get(index).position = new PointF(x, y);
            unselectedPos[index * 2] = x;
            unselectedPos[index * 2 + 1] = y;
            return true;
        } else if (selectedBalls != null && index >= MAX_UNSELECTED_BALL && index <
                selectedBalls.size() + MAX_UNSELECTED_BALL && selectedBalls.get(index
                - MAX_UNSELECTED_BALL) != null) {
            // index * 2 - 40 equals (index - MAX_UNSELECTED_BALL) * 2, so index 21 reads
            // selectedPos[2] and [3]. An unchanged position returns early, and orientation keeps
            // its last value.
            if (selectedPos[index * 2 - 40] == x && selectedPos[index * 2 - 39] == y) {
                return true;
            }
            selectedBalls.get(index - MAX_UNSELECTED_BALL).position = new PointF(x,
                    y);
            // The axis is inferred from the move: unchanged y means horizontal (0), unchanged x
            // means vertical (1), and a diagonal move leaves orientation as it was. Only moves of
            // selected balls set it, and computeNearestDistance compares along that axis.
            if (selectedPos[index * 2 - 39] - y == 0) {
                orientation = 0;
            } else if (selectedPos[index * 2 - 40] - x == 0) {
                orientation = 1;
            }
            selectedPos[index * 2 - 40] = x;
            selectedPos[index * 2 - 39] = y;
            return true;
        }
        Log.e(TAG, "updateMinorBallPosition failed, ball not found");
        return false;
    }

    /**
     * 用tag更新小球位置
     *
     * @param x   小球横坐标
     * @param y   小球纵坐标
     * @param tag 创建小球时的tag
     * @return 是否更新成功
     */
    @Override
    public boolean updateMinorBallPosition(float x, float y, String tag) {
        if (tagIndexMap == null) {
            Log.e(TAG, "updateMinorBallPosition failed, mTagIndexMap is null");
            return false;
        }

        if (!tagIndexMap.containsKey(tag)) {
            Log.e(TAG, "updateMinorBallPosition failed, tag not exist");
            return false;
        }

        // A key present with a null value is dropped from the map before reporting failure.
        Integer index = tagIndexMap.get(tag);
        if (index == null) {
            tagIndexMap.remove(tag);
            Log.e(TAG, "updateMinorBallPosition failed, tag's index is null");
            return false;
        }
        // Delegates to the index overload, so tag-based moves follow the same index ranges and
        // orientation rules.
        return updateMinorBallPosition(x, y, index);
    }

    /**
     * 移除小球
     *
     * @param tag 创建小球时的tag
     * @return 是否移除成功
     */
    @Override
    public boolean removeMinorBall(String tag) {
        if (tagIndexMap == null || !tagIndexMap.containsKey(tag)) {
            Log.e(TAG, "removeMinorBall failed, tag not exist");
            return false;
        }
        Integer index = tagIndexMap.get(tag);
        if (index == null) {
            tagIndexMap.remove(tag);
            Log.e(TAG, "removeMinorBall failed, tag's index is null");
            return false;
        }
        // Resolves the tag at call time, so it stays correct after earlier removals have shifted
        // indices.
        return removeMinorBall(index);
    }

    /**
     * 关闭小球动画
     */
    @Override
    public void closeMinorBallAnimation() {
        // draw passes this factor to the shader as uK.
        animK = 0.0f;
        Log.i(TAG, "closeMinorBallAnimation, mK: " + animK);
    }

    /**
     * 恢复小球动画
     */
    @Override
    public void recoverMinorBallAnimation() {
        // The factor scales with the smallest radius among the two selected radii and the
        // small-ball radius. A smallest radius of 25 gives 25 * 0.08 / 12.5 = 0.16; if any of
        // these radii is still 0, the factor is 0.
        animK = (Math.min(Math.min(selectRadius1, selectRadius2), unselectRadius) * 0.08f) / 12.5f;
        Log.i(TAG, "recoverMinorBallAnimation, mK: " + animK);
    }

    /**
     * 设置大球颜色
     *
     * @param color  大球颜色
     * @param radius 大球半径
     */
    @Override
    public void setSelectedColor(int color, float radius) {
        // Sets both selected radii and both stored colors to the same values and overwrites the
        // color and radius of every existing selected ball. Selected balls created later also take
        // selectedColor.
        selectedColor = Color.valueOf(color);
        selectRadius1 = radius;
        selectedColorCache = Color.valueOf(color);
        selectRadius2 = radius;
        if (selectedBalls == null) {
            Log.e(TAG, "mMainBallList is null");
            return;
        }
        for (int i = 0; i < selectedBalls.size(); i++) {
            if (selectedBalls.get(i) != null) {
                selectedBalls.get(i).color = Color.valueOf(color);
                selectedBalls.get(i).radius = radius;
            }
        }
    }

    /**
     * 设置大球的颜色
     *
     * @param color  大球的颜色
     * @param radius 大球的半径
     * @param tag    大球的tag
     */
    @Override
    public void setSelectedColorByTag(int color, float radius, String tag) {
        if (selectedBalls == null) {
            return;
        }
        if (tagIndexMap == null || !tagIndexMap.containsKey(tag)) {
            return;
        }

        Integer index = tagIndexMap.get(tag);
        // Accepts only indices 20 to 20 + selectedCount - 1, so an unselected ball's tag or a
        // stale mapping is ignored without logging.
        if (index == null || index < MAX_UNSELECTED_BALL || index >= selectedCount + MAX_UNSELECTED_BALL) {
            return;
        }

        if (selectedBalls.get(index - MAX_UNSELECTED_BALL) != null) {
            selectedBalls.get(index - MAX_UNSELECTED_BALL).color = Color.valueOf(color);
            selectedBalls.get(index - MAX_UNSELECTED_BALL).radius = radius;
        }
    }

    /**
     * 设置非选中小球的颜色
     *
     * @param color  小球颜色
     * @param radius 小球半径
     */
    @Override
    public void setUnselectedColor(int color, float radius) {
        // Existing small Ball objects keep their stored color; draw reads this field directly for
        // uUnselectedColor.
        unselectedColor = Color.valueOf(color);
        unselectRadius = radius;
    }

    /**
     * 移除全部小球
     */
    @Override
    public void removeAllBall() {
        // Counts return to zero, and draw sends them to the shader as the ball counts. New balls
        // start again at indices 0 and 20.
        if (unselectedBalls != null) {
            unselectedBalls.clear();
        }
        if (selectedBalls != null) {
            selectedBalls.clear();
        }
        if (tagIndexMap != null) {
            tagIndexMap.clear();
        }
        unselectedCount = 0;
        selectedCount = 0;
        Log.i(TAG, "removeAllBall");
    }

    /**
     * 标记为停用
     */
    @Override
    public void cancel() {
        if (!active) {
            return;
        }
        active = false;
    }

    /**
     * 标记为启用
     */
    @Override
    public void restart() {
        if (active) {
            return;
        }
        active = true;
    }

    /**
     * 设置shader参数并把效果应用到目标视图
     */
    @Override
    public void draw() {
        // RuntimeShader and RenderEffect.createRuntimeShaderEffect exist only from API 33
        // (TIRAMISU), so older devices log and return.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Log.e(TAG, "draw: sdk version: " + Build.VERSION.SDK_INT + ", minimum version: " + Build.VERSION_CODES.TIRAMISU);
            return;
        }

        if (hostView == null || hostView.get() == null) {
            Log.e(TAG, "mHostView or mHostView.get() is null");
            return;
        }
        // The shader is built on the first draw and reused; all uniforms are set again on each
        // call.
        if (shader == null) {
            initShader();
        }
        // Runs before any uniform is set because it also refreshes secondMinDistance and
        // direction.
        float nearestDis = computeNearestDistance();
        if (shader != null && hostView.get() != null) {
            int width = hostView.get().getWidth();
            int height = hostView.get().getHeight();
            // The RTL flag goes to the shader as a float sign, 1 for RTL and -1 otherwise.
            int shouldRTLFloat = shouldRtl ? 1 : -1;
            // Color.valueOf reads an ARGB int, so these defaults have alpha 0 and stay transparent
            // when no selected ball exists.
            Color selectedColor1 = Color.valueOf(0x00FFFFFF);
            Color selectedColor2 = Color.valueOf(0x00FFFFFF);
            // A copy, so the size checks and reads below all work on the same list contents.
            List<Ball> selectedBallList = selectedBalls != null ? new ArrayList<>(selectedBalls) : new ArrayList<>();
            float radius1 = 0f;
            float radius2 = 0f;
            // With one selected ball, both uniform slots get its radius and color, so the shader
            // sees two identical balls.
            if (selectedBallList.size() == 1 && selectedBallList.get(0) != null) {
                Ball firstBall = selectedBallList.get(0);
                radius1 = firstBall.radius;
                radius2 = firstBall.radius;
                selectedColor1 = firstBall.color;
                selectedColor2 = firstBall.color;
            }
            // With two balls, each slot takes its own ball in creation order.
            if (selectedBallList.size() == MAX_BALL && selectedBallList.get(0) != null && selectedBallList.get(1) != null) {
                Ball firstBall = selectedBallList.get(0);
                Ball secondBall = selectedBallList.get(1);
                radius1 = firstBall.radius;
                radius2 = secondBall.radius;
                selectedColor1 = firstBall.color;
                selectedColor2 = secondBall.color;
            }
            Color unselectedColorTmp = Color.valueOf(0x00FFFFFF);
            if (unselectedColor != null) {
                unselectedColorTmp = unselectedColor;
            }

            shader.setFloatUniform("uResolution", width, height);
            shader.setFloatUniform("uSelectRadius1", radius1);
            shader.setFloatUniform("uSelectRadius2", radius2);
            shader.setFloatUniform("uUnselectRadius", unselectRadius);
            shader.setFloatUniform("uSelectedColor1", selectedColor1.red(), selectedColor1.green(), selectedColor1.blue(), selectedColor1.alpha());
            shader.setFloatUniform("uSelectedColor2", selectedColor2.red(), selectedColor2.green(), selectedColor2.blue(), selectedColor2.alpha());
            shader.setFloatUniform("uUnselectedColor", unselectedColorTmp.red(), unselectedColorTmp.green(), unselectedColorTmp.blue(), unselectedColorTmp.alpha());
            shader.setFloatUniform("uUnselectedPos", unselectedPos);
            shader.setIntUniform("uUnselectedNum", unselectedCount);
            shader.setFloatUniform("uSelectedPos", selectedPos);
            shader.setIntUniform("uSelectedNum", selectedCount);
            shader.setFloatUniform("uShouldRTL", shouldRTLFloat);
            shader.setFloatUniform("uK", animK);
            shader.setFloatUniform("uDist", nearestDis);
            shader.setFloatUniform("uSDist", secondMinDistance);
            shader.setFloatUniform("uDirect", direction);
            shader.setFloatUniform("uOri", orientation);
            // "uContent" names the shader input that receives the view's rendered content; a new
            // effect replaces the previous one on each draw.
            RenderEffect shaderEffect = RenderEffect.createRuntimeShaderEffect(shader, "uContent");
            hostView.get().setRenderEffect(shaderEffect);
        }
    }

    /**
     * 初始化shader
     */
    public final void initShader() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        ThumbnailLoader.prepare();
        // The shader source was read once in the constructor, so every rebuild uses the same text.
        shader = RuntimeShaderFactory.create(shaderSource);
    }

    /**
     * Holds the view only through a WeakReference, so this effect does not keep the view alive;
     * draw returns once it is collected. The view must be non-null here because its context is
     * read to load the shader source.
     */
    public MiriRoEffectImpl(View view) {
        this.hostView = new WeakReference<View>(view);
        this.shaderSource = ShaderUtils.readRawText(view.getContext(), ShaderIds.navi_point_shader);
        unselectedBalls = new ArrayList<>();
        selectedBalls = new ArrayList<>();
        // Fixed-size arrays hold 40 and 4 floats, so the shader always receives full-length arrays
        // and the counts tell it how many entries are live.
        unselectedPos = new float[MAX_UNSELECTED_BALL * 2];
        selectedPos = new float[2 * MAX_BALL];
        tagIndexMap = new HashMap<>();
        this.active = true;
    }
}
