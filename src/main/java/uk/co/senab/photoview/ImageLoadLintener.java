/*
 * Declares two no-argument void callbacks, for when a load starts and when it completes.
 */
package uk.co.senab.photoview;

public interface ImageLoadLintener {
	void startLoad();
	void loadCompelete();
}
