/*
 * Linear interpolation: an alpha of 0 returns a, 1 returns b and 0.5 returns their midpoint.
 */
package unnamed;

public abstract class MathUtils {

	public static float lerp(float alpha, float a, float b) {
		return a + alpha * (b - a);
	}
}
