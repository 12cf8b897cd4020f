package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /** Track lengths in the music list and the wheel's countdown: mm:ss under an hour, h:mm:ss past it. */
    @Test
    public void formatDurationShowsHoursOnlyPastAnHour() {
        assertEquals("03:07", CommonUtils.formatDuration(187_000));
        assertEquals(" 1:01:05", CommonUtils.formatDuration(3_665_000));
    }
}
