<!DOCTYPE html>
<#-- 社区服务文章：title、author、createTime 与正文 content（HTML） -->
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<style>body{margin:12px;color:#333}h3{margin:0 0 6px}.meta{color:#999;font-size:12px;margin-bottom:12px}img{max-width:100%}</style>
</head>
<body>
<h3>${title!}</h3>
<div class="meta">${author!} ${createTime!}</div>
<div>${content!}</div>
</body>
</html>
