/*
 * 各页共用（页面末尾引入）：
 * 读取打开参数（查询串）显示在 #params，并填入同名的输入框；
 * log(名称, 参数) 把 Java 调来的函数及参数记在 #log。
 */
var P = {};
function $(id) { return document.getElementById(id); }
function v(id) { return $(id).value; }
function log(name, args) {
	var li = document.createElement('li');
	li.textContent = name + '(' + Array.prototype.slice.call(args).join(', ') + ')';
	$('log').appendChild(li);
}
(function () {
	var q = location.search.substring(1).split('&'), t = $('params'), i, k, n, val, el, tr;
	for (i = 0; i < q.length; i++) {
		if (!q[i]) continue;
		k = q[i].indexOf('=');
		n = k < 0 ? q[i] : q[i].substring(0, k);
		val = k < 0 ? '' : q[i].substring(k + 1);
		try { val = decodeURIComponent(val); } catch (e) {}
		P[n] = val;
		tr = t.insertRow(-1);
		tr.insertCell(0).textContent = n;
		tr.insertCell(1).textContent = val;
		el = $(n);
		if (el && el.tagName == 'INPUT') el.value = val;
	}
	if (!t.rows.length) t.insertRow(-1).insertCell(0).textContent = '（无参数）';
})();
