/*
 * Orders PingYingBean items by their getLitter() value, upper-cased and compared with a
 * Chinese-locale Collator, with "#" placed after every other value, for use with any sort that
 * takes a Comparator.
 */
package com.gartetro.yxzj.utils;

import com.gartetro.yxzj.bean.PingYingBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Comparents<T extends PingYingBean>  implements Comparator<T>  {

	@Override
	public int compare(T arg0, T arg1) {
		String str1=arg0.getLitter().toUpperCase();
		String str2=arg1.getLitter().toUpperCase();
		
		  Collator ca = Collator.getInstance(Locale.CHINA);  
		
		//"#"排在所有字母之后
		int ret = 0;   
        
        // Example: "#" vs "A" gives -1 only when both are "#"-free on the left, so "A" vs "#"
        // gives -1, "#" vs "A" gives 1, and "#" vs "#" gives 0; values the collator finds equal
        // leave ret at 0.
        if (str2.equals("#")) {   
                 ret = str1.equals("#") ? 0 : -1;   
            } else if (str1.equals("#")) {   
                      ret = 1;   
             } else if (ca.compare(str1, str2) < 0) {   
                       ret = -1;   
             } else if (ca.compare(str1, str2) > 0) {   
                       ret = 1;   
            }   
          
        return ret;
		
	}

}
