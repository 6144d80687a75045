// Stand-in for the app's backend: IM/Group* (chat groups: create, list, details, members, owner, name, picture,
// nickname, quit, dismiss). IM/GetToken is in the Account area.
package com.gartetro.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GroupApi {

	public static void register(StubServer s) {
		Store st = s.store();

		// 建群：创建者为群主，member_list 为 [{"friend_account_id":…},…]
		s.on("IM/GroupCreate", r -> {
			Row a = r.user();
			String name = r.need("group_name", "群名称").trim();
			if (name.length() > 20) throw new Refusal("群名称不能超过20个字");
			List<String> ids = memberIds(r);
			String image = r.fileUrl("file") != null ? r.fileUrl("file") : r.s("head_image");
			if (image == null && !st.table("group_head_image").isEmpty()) image = st.table("group_head_image").get(0).s("head_image");
			Row g = st.insert("im_group", Row.of("group_id", st.newId(), "group_name", name, "head_image", image,
					"owner_account_id", a.s("account_id"), "create_time", Store.now()));
			join(st, g, a.s("account_id"));
			for (String id : ids) join(st, g, id);
			return Row.of("group_id", g.s("group_id"));
		});

		// 我加入的群（search_key 按群名）
		s.on("IM/GroupList", r -> {
			Row a = r.user();
			String key = r.s("search_key");
			List<Row> out = new ArrayList<>();
			for (Row m : st.where("im_group_member", "account_id", a.s("account_id"))) {
				Row g = st.find("im_group", "group_id", m.s("group_id"));
				if (g == null || (key != null && !g.s("group_name").contains(key))) continue;
				out.add(g.pick("group_id", "group_name", "head_image", "create_time").with("create_user_id", g.s("owner_account_id"))
						.with("member_count", st.count("im_group_member", "group_id", g.s("group_id"))));
			}
			out.sort(Comparator.comparing((Row g) -> g.s("create_time")).reversed());
			return out;
		});

		// 群详情：群主在前，其余按入群先后
		s.on("IM/GroupDetails", r -> {
			Row a = r.user();
			Row g = group(st, r);
			Row me = st.find("im_group_member", "group_id", g.s("group_id"), "account_id", a.s("account_id"));
			List<Row> members = new ArrayList<>();
			for (Row m : st.where("im_group_member", "group_id", g.s("group_id"))) {
				Row o = st.find("account", "account_id", m.s("account_id"));
				if (o == null) continue;
				Row x = member(o, m);
				if (g.is("owner_account_id", o.s("account_id"))) members.add(0, x);
				else members.add(x);
			}
			return Row.of("group_id", g.s("group_id"), "group_name", g.s("group_name"), "head_image", FriendApi.nz(g.s("head_image")),
					"my_mini_name", me == null ? "" : FriendApi.nz(me.s("my_mini_name")),
					"is_owner", g.is("owner_account_id", a.s("account_id")) ? 1 : 0, "member_list", members);
		});

		// 群成员在群里的名片（account_id 为该成员，不是调用者）
		s.on("IM/GroupAccountInfo", r -> {
			Row o = r.user();
			Row g = group(st, r);
			return member(o, st.find("im_group_member", "group_id", g.s("group_id"), "account_id", o.s("account_id")));
		});

		s.on("IM/GroupAddMember", r -> {
			Row a = r.user();
			Row g = memberOf(st, r, a);
			int added = 0;
			for (String id : memberIds(r)) if (join(st, g, id)) added++;
			if (added == 0) throw new Refusal("所选好友已在群中");
			return null;
		});

		s.on("IM/GroupDeleteMember", r -> {
			Row a = r.user();
			Row g = ownerOf(st, r, a);
			List<String> ids = memberIds(r);
			if (ids.contains(a.s("account_id"))) throw new Refusal("不能删除群主");
			int removed = 0;
			for (String id : ids) removed += st.removeWhere("im_group_member", "group_id", g.s("group_id"), "account_id", id);
			if (removed == 0) throw new Refusal("请选择要删除的群成员");
			return null;
		});

		s.on("IM/GroupSaveNewOwner", r -> {
			Row a = r.user();
			Row g = ownerOf(st, r, a);
			String id = r.need("owner_account_id", "新群主");
			if (id.equals(a.s("account_id"))) throw new Refusal("您已经是群主");
			if (st.find("im_group_member", "group_id", g.s("group_id"), "account_id", id) == null) throw new Refusal("新群主须是群成员");
			g.put("owner_account_id", id);
			return null;
		});

		s.on("IM/GroupSaveName", r -> {
			Row g = memberOf(st, r, r.user());
			String name = r.need("group_name", "群名称").trim();
			if (name.length() > 20) throw new Refusal("群名称不能超过20个字");
			g.put("group_name", name);
			return null;
		});

		// 群头像：上传的图片，或从默认群头像中选的地址
		s.on("IM/GroupSaveHeadImage", r -> {
			Row g = memberOf(st, r, r.user());
			String image = r.fileUrl("file") != null ? r.fileUrl("file") : r.s("head_image");
			if (image == null) throw new Refusal("请选择群头像");
			g.put("head_image", image);
			return Row.of("headImage", image);
		});

		s.on("IM/GroupSaveMyMiniName", r -> {
			Row a = r.user();
			Row g = memberOf(st, r, a);
			String name = r.s("my_mini_name", "").trim();
			if (name.length() > 16) throw new Refusal("群昵称不能超过16个字");
			st.find("im_group_member", "group_id", g.s("group_id"), "account_id", a.s("account_id")).put("my_mini_name", name);
			return null;
		});

		// 退出群；群主须先转让或解散
		s.on("IM/GroupDelete", r -> {
			Row a = r.user();
			Row g = memberOf(st, r, a);
			if (g.is("owner_account_id", a.s("account_id"))) throw new Refusal("群主请先转让群主或解散该群");
			st.removeWhere("im_group_member", "group_id", g.s("group_id"), "account_id", a.s("account_id"));
			return null;
		});

		s.on("IM/GroupDismiss", r -> {
			Row a = r.user();
			Row g = ownerOf(st, r, a);
			st.removeWhere("im_group_member", "group_id", g.s("group_id"));
			st.remove("im_group", g);
			return null;
		});

		s.on("IM/GroupHeadImageList", r -> {
			r.user();
			List<Row> out = new ArrayList<>();
			for (Row x : st.table("group_head_image")) out.add(x.pick("head_image"));
			return out;
		});
	}

	private static Row group(Store st, Req r) {
		Row g = st.find("im_group", "group_id", r.need("group_id", "群"));
		if (g == null) throw new Refusal("该群不存在或已解散");
		return g;
	}

	private static Row memberOf(Store st, Req r, Row a) {
		Row g = group(st, r);
		if (st.find("im_group_member", "group_id", g.s("group_id"), "account_id", a.s("account_id")) == null) throw new Refusal("您不是该群成员");
		return g;
	}

	private static Row ownerOf(Store st, Req r, Row a) {
		Row g = memberOf(st, r, a);
		if (!g.is("owner_account_id", a.s("account_id"))) throw new Refusal("只有群主可以操作");
		return g;
	}

	/** Adds an existing account to the group; false when unknown or already in it. */
	private static boolean join(Store st, Row g, String account_id) {
		if (st.find("account", "account_id", account_id) == null
				|| st.find("im_group_member", "group_id", g.s("group_id"), "account_id", account_id) != null) return false;
		st.insert("im_group_member", Row.of("group_id", g.s("group_id"), "account_id", account_id, "my_mini_name", "", "join_time", Store.now()));
		return true;
	}

	/** friend_account_id of each entry of the posted member_list (JSON array). */
	private static List<String> memberIds(Req r) {
		List<String> ids = new ArrayList<>();
		String text = r.s("member_list");
		Object list;
		try {
			list = text == null ? null : Json.parse(text);
		} catch (RuntimeException e) {
			throw new Refusal("群成员格式不正确");
		}
		if (list instanceof List) for (Object x : (List<?>) list) {
			if (x instanceof Row && ((Row) x).s("friend_account_id") != null) ids.add(((Row) x).s("friend_account_id"));
		}
		return ids;
	}

	/** GroupMemberInfo: the group nickname when set, else the account's nickname. */
	private static Row member(Row o, Row m) {
		String nick = m == null ? null : m.s("my_mini_name");
		return Row.of("friend_account_id", o.s("account_id"), "head_image", FriendApi.nz(o.s("head_image")),
				"mini_name", nick == null || nick.isEmpty() ? FriendApi.nz(o.s("mini_name")) : nick);
	}
}
