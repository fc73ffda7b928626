/*
 * STAND-IN for javax.media.jai.TileCache (Java Advanced Imaging, not on any registry).
 * Only the member JAITools calls. The stand-in computes whole images and keeps no tiles.
 */
package javax.media.jai;

public interface TileCache
{
	/**
	 * JAI's interface declares many more methods.
	 */
	public void setMemoryCapacity(long memoryCapacity);
}
