/*
 * Gives an empty AsyncTask base typed with LoadingType parameters and a PageStatus result.
 */
package com.tellenix.pageloader;

import android.os.AsyncTask;

import com.tellenix.enumerate.LoadingType;
import com.tellenix.enumerate.PageStatus;

public abstract class PageLoadingBaseTask extends AsyncTask<LoadingType, Void, PageStatus> {

}
