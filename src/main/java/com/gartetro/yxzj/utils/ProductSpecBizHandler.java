/*
 * Drives a product-spec picker over a list of stock entries. InitHandler collects every distinct
 * spec key and its distinct values in first-seen order and reports them to the SpecEventListener,
 * so the UI can build one group per key and one button per value, each with a running index.
 * ChangeStatus is then called on each button tap: it updates the selection, works out which values
 * can still combine with it, tells the listener to enable or disable every button, and reports the
 * matching entry once every key is chosen. The listener must be set before InitHandler, and
 * InitHandler must run before ChangeStatus.
 */
package com.gartetro.yxzj.utils;

import com.gartetro.yxzj.bean.Spec;
import com.gartetro.yxzj.bean.Spec_Detail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductSpecBizHandler{
	public List<Spec> _spec_list; //库存商品所有规格
	
	/**
	 * Keys in first-seen order, which fixes the group order and the button numbering.
	 */
	public ArrayList<String> _keyList;
	public HashMap<String,ArrayList<String>> _dictKeyValue; //所有规格Key:Value
	public HashMap<String,String> _dictSelectedKeyValue;			 //当前选中的规格值
	public HashMap<Integer,Spec_Detail> _dictButtonKeyValue;		 //当前界面按钮规格
	/**
	 * Rebuilt by each ChangeStatus and null until its first call.
	 */
	public HashMap<String,ArrayList<String>> _dictAllowKeyValue;//参与规格判断的Key:Value
	/**
	 * Null unless every key is selected and an entry matches all of them.
	 */
	public Spec _currentSpec; //当前选中的库存
	public ProductSpecBizHandler(){
		
	}
	
	private SpecEventListener eventListener;
	public void setEventListener(SpecEventListener eventListener){
		this.eventListener = eventListener;
	}
	
	public interface SpecEventListener
	{
		void onViewCreate(int sum,int index);
		void onKeyCreate(int sum,int index,String key);
		void onValueCreate(int sum,int index,int keyIndex,int buttonIndex,String value);
		void onValueDefault(int index);
		void onValueDisabled(int index);
		void onViewEnd(int sum,int index);
		
		void onSpecSelected(Spec selectedSpec); //选中规格后，调用此方法，以便处理其他业务规则
		void onSpecUnSelected(); //规格取消选中后，调用此方法，以便处理其他业务规则
	}
	
	public final void InitHandler(List<Spec> spec_list)
	{
		_spec_list = spec_list;
		
		_keyList = new ArrayList<String>();
		_dictKeyValue = new HashMap<String,ArrayList<String>>();
		_dictSelectedKeyValue = new HashMap<String,String>();
		_dictButtonKeyValue = new HashMap<Integer,Spec_Detail>();
		//遍历所有规格标题与值的集合，和方便后续判断规格并生成相关UI
		for(int i=0;i<_spec_list.size();i++)
		{
			Spec mSpec = _spec_list.get(i);
			for(int j=0;j<mSpec.getSpec_details_list().size();j++){
				Spec_Detail mSpecDetails = mSpec.getSpec_details_list().get(j);
				ArrayList<String> valueList;
				// Example: entries {color:red, size:M} and {color:blue, size:M} give _keyList
				// [color, size], color -> [red, blue] and size -> [M].
				if(!_dictKeyValue.keySet().contains(mSpecDetails.getSpec_details_key())){
					valueList = new ArrayList<String>();
					_keyList.add(mSpecDetails.getSpec_details_key());
					_dictKeyValue.put(mSpecDetails.getSpec_details_key(), valueList);
				}else{
					valueList = _dictKeyValue.get(mSpecDetails.getSpec_details_key());
				}
				
				if(!valueList.contains(mSpecDetails.getSpec_details_value())){
					valueList.add(mSpecDetails.getSpec_details_value());
				}
			}
		}
		
		// Numbers buttons across all groups, so in the example red=0, blue=1 and M=2.
		int buttonIndex = 0;
		
		//遍历所有规格值，创建相应UI
		for(int i=0;i<_keyList.size();i++)
		{
			String key = _keyList.get(i);
			ArrayList<String> valueList = _dictKeyValue.get(key);
			
			
			
			// Per key the listener sees onViewCreate, onKeyCreate, one onValueCreate per value,
			// then onViewEnd; sum is the key count except in onValueCreate, where it is that key's
			// value count.
			eventListener.onViewCreate(_keyList.size(),i);
			eventListener.onKeyCreate(_keyList.size(),i,key);

			
			for(int j=0;j<valueList.size();j++){
				String value = valueList.get(j);
				eventListener.onValueCreate(valueList.size(),i,j,buttonIndex,value);
				
				Spec_Detail mSpecDetails = new Spec_Detail();
				mSpecDetails.setSpec_details_key(key);
				mSpecDetails.setSpec_details_value(value);
				// Maps the button index back to its key and value so ChangeStatus can tell which
				// value was tapped.
				_dictButtonKeyValue.put(buttonIndex, mSpecDetails);

				buttonIndex++;
			}
			eventListener.onViewEnd(_keyList.size(),i);
		}
	}

	/**
	 * operation 0 deselects the tapped key, and 1 selects its value, replacing any earlier value
	 * of that key; operation 0 on an unselected key, or any other operation value, leaves the
	 * selection as it is but still refreshes every button.
	 */
	public final void ChangeStatus(int buttonIndex,int operation)
	{
		Spec_Detail clickSpecDetails = _dictButtonKeyValue.get(buttonIndex);
		
		String key = clickSpecDetails.getSpec_details_key();
		String value = clickSpecDetails.getSpec_details_value();

		
		if(_dictSelectedKeyValue.keySet().contains(key) && operation==0) //取消选中
		{
			_dictSelectedKeyValue.remove(key);
		}
		else if(_dictSelectedKeyValue.keySet().contains(key) && operation==1)//选中，原来有值
		{
			_dictSelectedKeyValue.remove(key);
			_dictSelectedKeyValue.put(key, value);
		}
		else if(!_dictSelectedKeyValue.keySet().contains(key) && operation==1) //选中，原来是空值
		{
			_dictSelectedKeyValue.put(key, value);
		}
		
		//遍历所有规格
		
		_dictAllowKeyValue = new HashMap<String,ArrayList<String>>();
		
		_currentSpec = null; 
		
		for(int i=0;i<_spec_list.size();i++)
		{
			Spec mSpec = _spec_list.get(i);
			
			// An entry qualifies when its matching pairs equal the number of selected keys; with
			// color=blue selected, {color:red, size:M} counts 0 and is skipped, while {color:blue,
			// size:M} counts 1 and qualifies. With nothing selected every entry qualifies, so
			// every value stays enabled.
			int isExistsCount = 0;
			for(int j=0;j<mSpec.getSpec_details_list().size();j++){
				Spec_Detail mSpecDetails = mSpec.getSpec_details_list().get(j);
				if(CheckKeyValueIsExists(mSpecDetails.getSpec_details_key(),mSpecDetails.getSpec_details_value(),_dictSelectedKeyValue))
					isExistsCount++;
			}
			
			//记录符合选择规格条件的所有注册的key Value
			if(isExistsCount == _dictSelectedKeyValue.keySet().size())
			{
				// Every value of a qualifying entry is allowed, including the selected key's own,
				// so with color=blue selected red becomes disabled because no qualifying entry
				// holds red.
				for(int j=0;j<mSpec.getSpec_details_list().size();j++){
					Spec_Detail mSpecDetails = mSpec.getSpec_details_list().get(j);
					
					ArrayList<String> allowValueList;
					if(!_dictAllowKeyValue.keySet().contains(mSpecDetails.getSpec_details_key())){
						allowValueList = new ArrayList<String>();
						_dictAllowKeyValue.put(mSpecDetails.getSpec_details_key(), allowValueList);
					}else{
						allowValueList = _dictAllowKeyValue.get(mSpecDetails.getSpec_details_key());
					}
					if(!allowValueList.contains(mSpecDetails.getSpec_details_value())){
						allowValueList.add(mSpecDetails.getSpec_details_value());
					}
				}
				
				//满足条件，所有Key都被选中，并可以获取到库存
				if(_dictKeyValue.keySet().size()==_dictSelectedKeyValue.keySet().size()
					&& _dictKeyValue.keySet().size() == isExistsCount){
					// If several entries match the full selection, the last one in _spec_list is
					// kept.
					_currentSpec = mSpec;
				}
				
			}
		}
		
		// Iterates HashMap keys, so the button calls come in no fixed order, but each button gets
		// exactly one of onValueDefault or onValueDisabled.
		for(int index:_dictButtonKeyValue.keySet()){

			Spec_Detail mSpecDetails = _dictButtonKeyValue.get(index);
			if(_dictAllowKeyValue.keySet().contains(mSpecDetails.getSpec_details_key())){
				ArrayList<String> allowValueList = _dictAllowKeyValue.get(mSpecDetails.getSpec_details_key());
				if(allowValueList.contains(mSpecDetails.getSpec_details_value())){
					eventListener.onValueDefault(index);
					continue;
				}
			}			
			eventListener.onValueDisabled(index);
		}
		
		// Each ChangeStatus ends with one of these two calls, after every button has been updated.
		if(_currentSpec!=null){
			eventListener.onSpecSelected(_currentSpec);
		}else{
			eventListener.onSpecUnSelected();
		}
	}
	
	/**
	 * True when the selection holds this key with exactly this value, found by a linear scan over
	 * the selected keys.
	 */
	private boolean CheckKeyValueIsExists(String key,String value,HashMap<String,String> dictSelectedKeyValue)
	{
		boolean result = false;
		
		for(String sKey : dictSelectedKeyValue.keySet())
		{
			String sValue = dictSelectedKeyValue.get(sKey);
			if(key.equals(sKey) && value.equals(sValue)){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	
}
