/*
 * Binds the fragment_ticket_list layout to typed fields. inflate loads the layout and hands it to
 * bind, which looks up the back button, the down image, the empty-state view and the RecyclerView
 * by ID, then calls the private constructor to store them with the root. The root is cast straight
 * to RelativeLayout, so a layout with another root type throws a ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the fragment_ticket_list layout.
 */
public final class TicketListBinding implements ViewBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView downAnimationView;
    @NonNull
    public final EmptyViewBinding emptyStateView;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView ticketsRecycler;

    @NonNull
    public static TicketListBinding bind(@NonNull View view) {
        // missingId is set before each lookup, so the exception names the first ID that failed; if
        // rvTickets were absent, the first three lookups pass and rvTickets is the ID reported.
        int missingId = R.id.btnBack;
        ImageView btnBack = (ImageView) view.findViewById(R.id.btnBack);
        if (btnBack != null) {
            missingId = R.id.downAni;
            ImageView downAni = (ImageView) view.findViewById(R.id.downAni);
            if (downAni != null) {
                missingId = R.id.emptyView;
                View emptyView = view.findViewById(R.id.emptyView);
                if (emptyView != null) {
                    // The empty-state child is wrapped in its own EmptyViewBinding before
                    // rvTickets is checked; if that call throws, the RecyclerView is never looked
                    // up.
                    EmptyViewBinding bindEmptyView = EmptyViewBinding.bind(emptyView);
                    missingId = R.id.rvTickets;
                    RecyclerView ticketsRecycler = (RecyclerView) view.findViewById(R.id.rvTickets);
                    if (ticketsRecycler != null) {
                        return new TicketListBinding((RelativeLayout) view, btnBack, downAni, bindEmptyView, ticketsRecycler);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored numeric ID
        // into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static TicketListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so no parent layout params are applied and the view is not attached
        // anywhere.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    private TicketListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView downAnimationView, @NonNull EmptyViewBinding emptyStateView, @NonNull RecyclerView ticketsRecycler) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.downAnimationView = downAnimationView;
        this.emptyStateView = emptyStateView;
        this.ticketsRecycler = ticketsRecycler;
    }

    @NonNull
    public static TicketListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view itself below; with
        // attachToParent true, viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.fragment_ticket_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so a missing child throws only after the view has already been
        // added to viewGroup.
        return bind(inflate);
    }
}
