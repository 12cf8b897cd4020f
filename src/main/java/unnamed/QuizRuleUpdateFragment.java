package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.fragment.WebViewFragment;

/**
 * The quiz rules ("QRUF"): the how-to-play page named by the config, in the web view screen.
 * Arguments given by the opener ("url", "screen_title", "adString") take precedence.
 */
public class QuizRuleUpdateFragment extends WebViewFragment {

    public QuizRuleUpdateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        if (!args.containsKey("url")) {
            args.putString("url", App.getInstance().getHowToPlayLink());
        }
        if (!args.containsKey("screen_title")) {
            args.putString("screen_title", getString(R.string.dash_quiz_rules));
        }
        super.onCreate(savedInstanceState);
    }
}
