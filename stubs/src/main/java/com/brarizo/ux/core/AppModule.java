// Stand-in for the maker's UI framework (com.brarizo.ux.core): a module as the app manager registers it.
package com.brarizo.ux.core;

public interface AppModule extends Application {
    void setArgs(String[] args);

    void setManager(AppManager manager);
}
