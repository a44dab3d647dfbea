package app.navigation;

import androidx.navigation.NavArgs;

/** Navigation arguments (androidx NavArgs) of a fragment, read back with NavArgsLazy. */
public interface NavigationArgs extends NavArgs {
}
