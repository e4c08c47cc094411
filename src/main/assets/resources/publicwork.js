/* MenuPublicWork（公共活源）四个页面共用：Java 调用的函数 */
// 返回键
function goBackBefore() { history.back(); }
// 隐藏详情框（JSinvokeAndroid.hideIframe 回调）
function hideIframe() { $('iframe').style.display = 'none'; }
// 在详情框中打开该招标编号的工作详细信息
function showDetail() {
	var f = $('iframe');
	f.src = 'wap_publicDetailInfo.html?zbbh=' + encodeURIComponent(v('zbbh'))
		+ '&openid=' + encodeURIComponent(P.openid || '');
	f.style.display = '';
}
