package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/** 抽象Fragment生成器 */
public abstract class FragmentProvider {
	/**
	 * 检查Fragment是否可用
	 */
	public abstract boolean isAvailable();

	/**
	 * 获取Fragment的工厂方法
	 * @return Fragment
	 */
	public abstract android.support.v4.app.Fragment createFragment(String tag);

	/**
	 * 获取切换面板
	 */
	public abstract FragmentTransaction getPanel();
}
