/*
 * Requests the category viewer number: fetchViewerNum sends an empty CCategoryViewerNum message to
 * the address UrlManager holds for ShowUrls.CATEGORY_VIEWER_NUM. BaseProtocol's listener then
 * hands back either a parsed SCategoryViewerNum or a failure.
 */
package com.zaltatro.fanxing.main.categoryviewer;

import android.content.Context;

import com.zaltatro.common.config.UrlManager;
import com.zaltatro.fanxing.pro.protocol.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.urls.ShowUrls;
import com.zaltatro.proto.show.Froom;

public class CategoryViewerNumRequest extends BaseProtocol {
	public CategoryViewerNumRequest(Context context) {
		super(context);
	}

	/**
	 * A null callback is allowed; the request still goes out and its result is dropped.
	 */
	public void fetchViewerNum(final CategoryViewerNumCallback callback) {
		super.send(ShowUrls.CATEGORY_VIEWER_NUM, UrlManager.getInstance().getUrl(ShowUrls.CATEGORY_VIEWER_NUM), Froom.CCategoryViewerNum.newBuilder().build(), new ProtocolListener<Froom.SCategoryViewerNum>(Froom.SCategoryViewerNum.class) {
			@Override
			public void onSuccess(Froom.SCategoryViewerNum object) {
				if (callback != null) {
					callback.onSuccess(object);
				}
			}

			@Override
			public void onFail(int code, String msg, ProtocolError errType) {
				if (callback != null) {
					callback.onFail(code, msg, errType);
				}
			}
		});
	}

	/**
	 * Adds no methods; it only fixes ProtocolCallback's type to SCategoryViewerNum for
	 * fetchViewerNum.
	 */
	public interface CategoryViewerNumCallback extends ProtocolCallback<Froom.SCategoryViewerNum> {
	}
}
