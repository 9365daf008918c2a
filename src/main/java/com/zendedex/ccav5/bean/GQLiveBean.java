/*
 * One match, video or recording. It carries four named Channel lists, and each Channel in turn
 * holds its Soft and DownItem lists, so the data forms a tree of bean, channels, then players and
 * download entries. Apart from the grouping fields, collected is the only field with a setter, so
 * the favorite state can change locally.
 */
package com.zendedex.ccav5.bean;

import com.zendedex.ccav5.library.entity.DBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛/视频/录像
 */
public class GQLiveBean extends DBaseEntity {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title1;
	private String vTitle;
	private String fromUrl;
	/**
	 * "true"表示正在直播
	 */
	private String playing;
	/**
	 * 开始时间，单位秒
	 */
	private long startTime;
	private String eventName;
	private boolean collected;
	/**
	 * The four channel lists start empty rather than null, and their getters return the live
	 * lists, not copies.
	 */
	private List<Channel> mchannel = new ArrayList<Channel>();
	private List<Channel> mixtape = new ArrayList<Channel>();
	private List<Channel> video = new ArrayList<Channel>();
	private List<Channel> down = new ArrayList<Channel>();
	/**
	 * 分组头，由app按info.daySeq / info.dName设置，不来自服务器
	 */
	private transient int headId;
	/**
	 * Transient like headId, so serialization skips both; a restored bean has headId 0 and
	 * headName null until the app sets them again.
	 */
	private transient String headName;

	public String getId() {
		return id;
	}

	public String getTitle1() {
		return title1;
	}

	public String getvTitle() {
		return vTitle;
	}

	public String getFromUrl() {
		return fromUrl;
	}

	/**
	 * A String, not a boolean: test it with "true".equals(getPlaying()), which also copes with
	 * null.
	 */
	public String getPlaying() {
		return playing;
	}

	/**
	 * In seconds; multiply by 1000L before passing it to millisecond APIs such as java.util.Date,
	 * e.g. 90 s becomes 90000 ms.
	 */
	public long getStartTime() {
		return startTime;
	}

	public String getEventName() {
		return eventName;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public List<Channel> getMchannel() {
		return mchannel;
	}

	public List<Channel> getMixtape() {
		return mixtape;
	}

	public List<Channel> getVideo() {
		return video;
	}

	public List<Channel> getDown() {
		return down;
	}

	public int getHeadId() {
		return headId;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	/**
	 * 频道
	 */
	public static class Channel extends DBaseEntity {
		private static final long serialVersionUID = 1L;
		private String title;
		private String cnName;
		private String url;
		/**
		 * Each channel lists its player apps in softs and its download entries in item; both start
		 * empty.
		 */
		private List<Soft> softs = new ArrayList<Soft>();
		private List<DownItem> item = new ArrayList<DownItem>();

		public String getTitle() {
			return title;
		}

		public String getCnName() {
			return cnName;
		}

		public String getUrl() {
			return url;
		}

		public List<Soft> getSofts() {
			return softs;
		}

		public List<DownItem> getItem() {
			return item;
		}
	}

	/**
	 * 播放该频道的软件
	 */
	public static class Soft extends DBaseEntity {
		private static final long serialVersionUID = 1L;
		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * 下载地址
	 */
	public static class DownItem extends DBaseEntity {
		private static final long serialVersionUID = 1L;
		private String store;
		private String name;
		private String urlPwd;
		private String url;

		public String getStore() {
			return store;
		}

		public String getName() {
			return name;
		}

		public String getUrlPwd() {
			return urlPwd;
		}

		public String getUrl() {
			return url;
		}
	}
}
