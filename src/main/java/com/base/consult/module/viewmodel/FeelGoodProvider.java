/*
 * A Dagger module that supplies one FeelGoodViewmodel built from five injected objects. complete =
 * false lets those arguments come from other modules, and library = true lets the binding go
 * unused without an error.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;

import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.FeelGoodModule;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.view.FeelGoodCardView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
		library = true,
		complete = false,
		injects = {
				FeelGoodModule.class,
                FeedFragment.class,
                FeelGoodCardView.class,
                FeelGoodCard.class
		}
)
public class FeelGoodProvider {

	// @Singleton gives one shared instance per object graph.
	@Provides @Singleton
	FeelGoodViewmodel provideFeelGoodViewmodel(Context context, UserViewModel userViewModel, FeedViewModel feedViewModel, RouteManager routeManager, CallPreferenceManager callManager){
		return new FeelGoodViewmodel(context, userViewModel,feedViewModel, routeManager, callManager);
	}
}
