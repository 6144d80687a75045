// Stand-in for RongCloud IM 2.x (sea_monster network layer): a failed API call.
package com.sea_monster.exception;

public class BaseException extends Exception {
}
