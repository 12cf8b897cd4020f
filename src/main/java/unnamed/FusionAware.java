package unnamed;

public interface FusionAware<T> extends SimpleQueue<T> {
	int FUSION_NONE = 0;
	int FUSION_SYNC = 1;
	int FUSION_ASYNC = 2;
	/**
	 * The modes are bit flags. FUSION_ANY is 3 and accepts either sync or async.
	 */
	int FUSION_ANY = FUSION_SYNC | FUSION_ASYNC;
	int FUSION_BOUNDARY = 4;
	
	/**
	 * Requests a fusion mode and returns the established mode.
	 * @param requestedMode the requested mode
	 * @return the established mode
	 */
	int requestFusion(int requestedMode);
}
