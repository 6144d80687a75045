// Stand-in for RongCloud IM 2.x (sea_monster network layer): an API request, only named by its callbacks here.
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
