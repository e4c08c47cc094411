/* EmployerOneList（入职申请）三个页面共用：Java 调用的函数 */
// 返回键
function goBack() { history.back(); }
// 行业字典（JSinvokeAndroid.getWorkType 的回调）：Java 传来 JSON 字符串，填入 #hy
function fcappsuccess(json) {
	var list = JSON.parse(json), ul = $('hy'), i, li;
	if (!Array.isArray(list)) list = [list];
	ul.innerHTML = '';
	for (i = 0; i < list.length; i++) {
		li = document.createElement('li');
		li.textContent = list[i].gzflmc ? list[i].hybh + ' ' + list[i].gzflmc : JSON.stringify(list[i]);
		ul.appendChild(li);
	}
}
// 有人抢单（推送 dd_05）：openid 抢单人，fn 指令；记下并填入发消息的对方
function propellingMovement(openid, fn) {
	log('propellingMovement', arguments);
	$('dfopenid').value = openid;
}
